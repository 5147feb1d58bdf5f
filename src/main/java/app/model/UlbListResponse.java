/*
 * Gson model of a list of ULB entries, each holding an id, a name and a tanker status, all as
 * strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UlbListResponse {

    @SerializedName("ulblist")
    @Expose
    private List<UlbItem> ulblist = null;

    public List<UlbItem> getUlblist() {
        return ulblist;
    }

    /**
     * Non-static inner class, so building one by hand needs an enclosing UlbListResponse instance.
     */
    public class UlbItem{

        @SerializedName("ulbid")
        @Expose
        private String ulbid;
        @SerializedName("ulbname")
        @Expose
        private String ulbname;
        @SerializedName("tanker_status")
        @Expose
        private String tankerStatus;

        public String getTankerStatus() {
            return tankerStatus;
        }

        public String getUlbid() {
            return ulbid;
        }

        public String getUlbname() {
            return ulbname;
        }
    }
}
