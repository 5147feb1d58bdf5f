/*
 * Wraps a single status_desc string from JSON, which is null when the key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @SerializedName("status_desc")
    @Expose
    private String statusDesc;

    public String getStatusDesc() {
        return statusDesc;
    }
}
