/*
 * Describes a grievance status reply. It holds a status code and error description along with the
 * person's name, mobile, ward id, subject, registration date, the cutt_of_time value and the
 * status text. The status code is a string, so comparisons against it must use equals with the
 * expected text, not numeric checks.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrievanceStatus {
    /**
     * Each field is independent; a key missing from the JSON leaves only that field null, and the
     * others still load.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("error_desc")
    @Expose
    private String errorDesc;
    @SerializedName("person_name")
    @Expose
    private String personName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("date_regd")
    @Expose
    private String dateRegd;
    /**
     * The key is spelled cutt_of_time and the Java name follows it; the value is kept as text with
     * no time parsing.
     */
    @SerializedName("cutt_of_time")
    @Expose
    private String cuttOfTime;
    @SerializedName("grievance_status_desc")
    @Expose
    private String grievanceStatusDesc;

    public String getCuttOfTime() {
        return cuttOfTime;
    }

    public String getDateRegd() {
        return dateRegd;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getGrievanceStatusDesc() {
        return grievanceStatusDesc;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPersonName() {
        return personName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSubject() {
        return subject;
    }

    public String getWardId() {
        return wardId;
    }
}
