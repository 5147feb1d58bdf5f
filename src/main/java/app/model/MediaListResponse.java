/*
 * Gson model of a media list reply: a status code, a status description and a list of MediaItem
 * entries. Each entry carries a serial number, title, content number, edition date and file URL.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaListResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("status_desc")
    @Expose
    private String statusDesc;

    @SerializedName("medialist")
    @Expose
    private List<MediaItem> medialist = null;

    public List<MediaItem> getMedialist() {
        return medialist;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * MediaListResponse instance.
     */
    public class MediaItem{

        @SerializedName("sno")
        @Expose
        private Integer sno;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content_no")
        @Expose
        private String contentNo;
        @SerializedName("edition_date")
        @Expose
        private String editionDate;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;

        public String getContentNo() {
            return contentNo;
        }

        public String getEditionDate() {
            return editionDate;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public Integer getSno() {
            return sno;
        }

        public String getTitle() {
            return title;
        }
    }
}
