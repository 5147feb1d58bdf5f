/*
 * Pairs a status_code with its status_desc, both as strings, so a code must be compared as text,
 * not as a number.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusCodeDesc {
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("status_desc")
    @Expose
    private String statusDesc;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
