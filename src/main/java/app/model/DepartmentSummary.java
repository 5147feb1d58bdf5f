/*
 * Holds a department's dept_id and dept_desc from JSON; both are null if their keys are missing,
 * and there are no setters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartmentSummary {
    @SerializedName("dept_id")
    @Expose
    private String deptId;
    @SerializedName("dept_desc")
    @Expose
    private String deptDesc;

    public String getDeptDesc() {
        return deptDesc;
    }

    public String getDeptId() {
        return deptId;
    }
}
