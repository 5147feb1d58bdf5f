/*
 * Holds cs_id and cs_desc from one JSON element; both stay null if absent, and nothing sets them
 * afterwards.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategory {
    @SerializedName("cs_id")
    @Expose
    private String csId;
    @SerializedName("cs_desc")
    @Expose
    private String csDesc;

    public String getCsDesc() {
        return csDesc;
    }

    public String getCsId() {
        return csId;
    }
}
