/*
 * Parses a service description made of two JSON arrays. The docs array holds single-text document
 * entries, and the info array holds detail records with cutt_of_time, department name, app_fee,
 * fine_per_day, mod and comp_desc. Both lists start null and stay null if their keys are absent.
 * Both item types are inner classes read only through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceInfo {
    @SerializedName("docs")
    @Expose
    private List<ServiceDoc> docs = null;
    /**
     * Declared as a list, so the JSON must send info as an array; a single object under this key
     * makes Gson fail with a syntax error.
     */
    @SerializedName("info")
    @Expose
    private List<InfoDetails> info = null;

    public class InfoDetails {
        @SerializedName("cutt_of_time")
        @Expose
        private String cuttOfTime;
        @SerializedName("department_name")
        @Expose
        private String departmentName;
        /**
         * The fee and the per-day fine are strings, so any numeric use needs parsing first.
         */
        @SerializedName("app_fee")
        @Expose
        private String appFee;
        @SerializedName("fine_per_day")
        @Expose
        private String finePerDay;
        @SerializedName("mod")
        @Expose
        private String mod;
        @SerializedName("comp_desc")
        @Expose
        private String compDesc;

        public String getAppFee() {
            return appFee;
        }

        public String getCompDesc() {
            return compDesc;
        }

        public String getCuttOfTime() {
            return cuttOfTime;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getFinePerDay() {
            return finePerDay;
        }

        public String getMod() {
            return mod;
        }
    }

    public class ServiceDoc {
        @SerializedName("doc_desc")
        @Expose
        private String docDesc;

        public String getDocDesc() {
            return docDesc;
        }
    }

    public List<ServiceDoc> getDocs() {
        return docs;
    }

    public List<InfoDetails> getInfo() {
        return info;
    }
}
