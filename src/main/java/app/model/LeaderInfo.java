/*
 * Gson model for one leader record: name, designation, mobile number, party and image URL, all
 * strings read from JSON and exposed only through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderInfo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Kept as a string, so a leading zero or plus sign in the number survives deserialization.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("party")
    @Expose
    private String party;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    public String getDesignation() {
        return designation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getParty() {
        return party;
    }
}
