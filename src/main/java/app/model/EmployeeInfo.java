/*
 * Carries the three employee keys emp_name, emp_mobile and desg_desc as read-only strings that
 * Gson fills from the JSON response.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeInfo {
    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("emp_mobile")
    @Expose
    private String empMobile;
    @SerializedName("desg_desc")
    @Expose
    private String desgDesc;

    public String getDesgDesc() {
        return desgDesc;
    }

    public String getEmpMobile() {
        return empMobile;
    }

    public String getEmpName() {
        return empName;
    }
}
