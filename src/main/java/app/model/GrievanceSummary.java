/*
 * Pairs a grievance_id with its comp_desc text from JSON; both are plain strings with getters and
 * no setters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrievanceSummary {
    @SerializedName("grievance_id")
    @Expose
    private String grievanceId;
    @SerializedName("comp_desc")
    @Expose
    private String compDesc;

    public String getCompDesc() {
        return compDesc;
    }

    public String getGrievanceId() {
        return grievanceId;
    }
}
