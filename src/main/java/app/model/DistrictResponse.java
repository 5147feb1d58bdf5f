/*
 * Parses a distic array of district id and name pairs into inner entries, exposed as a list that
 * is null when the key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictResponse {
    /**
     * Uses the same distic key as the officials model, but here each element maps to distid and
     * distname.
     */
    @SerializedName("distic")
    @Expose
    private List<DistrictEntry> distic = null;

    public class DistrictEntry {
        @SerializedName("distid")
        @Expose
        private String distid;
        @SerializedName("distname")
        @Expose
        private String distname;

        public String getDistid() {
            return distid;
        }

        public String getDistname() {
            return distname;
        }
    }

    public List<DistrictEntry> getDistic() {
        return distic;
    }
}
