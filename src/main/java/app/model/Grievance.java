/*
 * Represents one grievance record parsed from JSON: its id, subject, complaint text, address,
 * registration date, attached file URL, status text, rating and comment. Every value, including
 * the rating and the date, is held as a string, so callers must convert them. There are no
 * setters, so fields change only through deserialization.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grievance {
    @SerializedName("grievance_id")
    @Expose
    private String grievanceId;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("comp_desc")
    @Expose
    private String compDesc;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The registration date stays in whatever text form the server sends.
     */
    @SerializedName("date_regd")
    @Expose
    private String dateRegd;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("grievance_status_desc")
    @Expose
    private String grievanceStatusDesc;
    /**
     * A string, not a number, so parse it before comparing or averaging, and expect null when no
     * rating_no key is present.
     */
    @SerializedName("rating_no")
    @Expose
    private String ratingNo;
    @SerializedName("comment_desc")
    @Expose
    private String commentDesc;

    public String getAddress() {
        return address;
    }

    public String getCommentDesc() {
        return commentDesc;
    }

    public String getCompDesc() {
        return compDesc;
    }

    public String getDateRegd() {
        return dateRegd;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getGrievanceId() {
        return grievanceId;
    }

    public String getGrievanceStatusDesc() {
        return grievanceStatusDesc;
    }

    public String getRatingNo() {
        return ratingNo;
    }

    public String getSubject() {
        return subject;
    }
}
