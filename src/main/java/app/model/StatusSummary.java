/*
 * Carries one status_desc text, exposed read-only through its getter after Gson sets it.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusSummary {
    @SerializedName("status_desc")
    @Expose
    private String statusDesc;

    public String getStatusDesc() {
        return statusDesc;
    }
}
