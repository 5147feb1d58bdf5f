/*
 * Maps a department object from JSON. The dept_id and dept_desc values go to private fields with
 * getters, and the sub_data array becomes a public list of cs_id/cs_desc items.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Department {
    @SerializedName("dept_id")
    @Expose
    private String deptId;
    @SerializedName("dept_desc")
    @Expose
    private String deptDesc;
    /**
     * Public with no getter, so callers read or replace it directly; it stays null when the JSON
     * has no sub_data key.
     */
    @SerializedName("sub_data")
    @Expose
    public ArrayList<SubDataItem> subData;

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing Department instance; both
     * of its fields are public.
     */
    public class SubDataItem {
        @SerializedName("cs_id")
        @Expose
        public String csId;
        @SerializedName("cs_desc")
        @Expose
        public String csDesc;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public String getDeptId() {
        return deptId;
    }
}
