/*
 * Maps a street_id and street_desc pair from JSON to private strings; the id is text, not a
 * number.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreetInfo {
    @SerializedName("street_id")
    @Expose
    private String streetId;
    @SerializedName("street_desc")
    @Expose
    private String streetDesc;

    public String getStreetDesc() {
        return streetDesc;
    }

    public String getStreetId() {
        return streetId;
    }
}
