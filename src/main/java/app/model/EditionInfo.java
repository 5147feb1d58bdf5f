/*
 * Holds one edition record from JSON: a numeric sno plus a content number, an edition date, two
 * description texts and a file URL, all read-only after Gson fills them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditionInfo {
    /**
     * A boxed Integer, not an int, so a missing or JSON-null sno reads back as null, and unboxing
     * it then throws NullPointerException.
     */
    @SerializedName("sno")
    @Expose
    private Integer sno;
    @SerializedName("content_no")
    @Expose
    private String contentNo;
    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("edition_date")
    @Expose
    private String editionDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("edition_desc")
    @Expose
    private String editionDesc;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;

    public String getContentNo() {
        return contentNo;
    }

    public String getDescription() {
        return description;
    }

    public String getEditionDate() {
        return editionDate;
    }

    public String getEditionDesc() {
        return editionDesc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Integer getSno() {
        return sno;
    }
}
