/*
 * Wraps a JSON designations array and parses each element into an inner entry with image URL,
 * designation, name and mobile strings; the list and all entry fields are read only through
 * getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignationList {
    @SerializedName("designations")
    @Expose
    private List<DesignationEntry> designations = null;

    public List<DesignationEntry> getDesignations() {
        return designations;
    }

    public class DesignationEntry {
        @SerializedName("img_url")
        @Expose
        private String imgUrl;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getDesignation() {
            return designation;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }
    }
}
