/*
 * Holds a user reply that combines the identity strings user_id, user_name, user_type, ulbid,
 * user_email and id with a message and four boxed Integer codes: status_code, otp_status,
 * login_status and otp. Gson fills every field by its serialized name. There are no setters, so
 * values change only through deserialization.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSession {


    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    /**
     * Separate from user_id; the JSON supplies both keys, and each lands in its own field.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * These boxed Integers read as null when absent, so check for null before unboxing or
     * comparing with an int.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("otp_status")
    @Expose
    private Integer otpStatus;
    @SerializedName("login_status")
    @Expose
    private Integer loginStatus;
    @SerializedName("otp")
    @Expose
    private Integer otp;

    public String getId() {
        return id;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOtp() {
        return otp;
    }

    public Integer getOtpStatus() {
        return otpStatus;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getUlbid() {
        return ulbid;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }
}
