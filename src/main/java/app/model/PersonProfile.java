/*
 * Holds a photo, address and link string from one JSON object. None of them is validated or
 * parsed, and each is null when its key is missing.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonProfile {
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("link")
    @Expose
    private String link;

    public String getAddress() {
        return address;
    }

    public String getLink() {
        return link;
    }

    public String getPhoto() {
        return photo;
    }
}
