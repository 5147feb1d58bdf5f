/*
 * Groups entries under four top-level JSON keys, SANITATION, ENGINEERING, REVENUE and PENSION, and
 * parses each key into a list of its own inner item type. All four item types carry the same
 * file_url and sub_cat_desc fields. Code that walks them therefore handles each list the same way,
 * but it cannot share one list type. Each list is null until Gson sets it and stays null when its
 * key is absent, so callers must check a list before iterating it.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepartmentCategories {
    /**
     * Gson matches keys exactly and case-sensitively, so a lowercase sanitation key in the JSON
     * would leave this field null.
     */
    @SerializedName("SANITATION")
    @Expose
    private List<SanitationItem> sanitation = null;
    @SerializedName("ENGINEERING")
    @Expose
    private List<EngineeringItem> engineering = null;
    @SerializedName("REVENUE")
    @Expose
    private List<RevenueItem> revenue = null;
    @SerializedName("PENSION")
    @Expose
    private List<PensionItem> pension = null;

    /**
     * Inner class, so each of its instances keeps a reference to an enclosing
     * DepartmentCategories.
     */
    public class EngineeringItem {
        @SerializedName("file_url")
        @Expose
        private String fileUrl;
        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSubCatDesc() {
            return subCatDesc;
        }
    }

    public class PensionItem {
        @SerializedName("file_url")
        @Expose
        private String fileUrl;
        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSubCatDesc() {
            return subCatDesc;
        }
    }

    public class RevenueItem {
        @SerializedName("file_url")
        @Expose
        private String fileUrl;
        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSubCatDesc() {
            return subCatDesc;
        }
    }

    public class SanitationItem {
        @SerializedName("file_url")
        @Expose
        private String fileUrl;
        @SerializedName("sub_cat_desc")
        @Expose
        private String subCatDesc;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSubCatDesc() {
            return subCatDesc;
        }
    }

    /**
     * Getter names follow the uppercase JSON keys, not the field names. Each getter returns the
     * list itself, not a copy, so changes a caller makes show up in this object.
     */
    public List<EngineeringItem> getENGINEERING() {
        return engineering;
    }

    public List<PensionItem> getPENSION() {
        return pension;
    }

    public List<RevenueItem> getREVENUE() {
        return revenue;
    }

    public List<SanitationItem> getSANITATION() {
        return sanitation;
    }
}
