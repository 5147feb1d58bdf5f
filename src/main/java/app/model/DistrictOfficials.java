/*
 * Parses the distic array into inner contact objects that hold only designation and mobile
 * strings, each returned unchanged by its getter.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictOfficials {
    /**
     * The key is spelled distic and must match the JSON exactly; any other spelling in the
     * response leaves this list null.
     */
    @SerializedName("distic")
    @Expose
    private List<DistrictContact> distic = null;

    public List<DistrictContact> getDistic() {
        return distic;
    }

    public class DistrictContact {
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getDesignation() {
            return designation;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
