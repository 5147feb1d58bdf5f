/*
 * Maps an official's contact card: photo, comm_name, designation, mobile, email, land_line and
 * fax, each kept as a raw string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficialContact {
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("comm_name")
    @Expose
    private String commName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("land_line")
    @Expose
    private String landLine;
    @SerializedName("fax")
    @Expose
    private String fax;

    /**
     * No format checks are made on names, phone numbers or email; each getter returns the value
     * exactly as received.
     */
    public String getCommName() {
        return commName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getLandLine() {
        return landLine;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }
}
