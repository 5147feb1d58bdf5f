/*
 * Maps ward_id and ward_desc from JSON to private strings; each getter returns null when its key
 * was absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WardInfo {
    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("ward_desc")
    @Expose
    private String wardDesc;

    public String getWardDesc() {
        return wardDesc;
    }

    public String getWardId() {
        return wardId;
    }
}
