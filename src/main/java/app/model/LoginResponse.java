/*
 * Holds a login reply: user id, user type and ulbid as strings, a msg text, and otp, status_code
 * and otp_status as boxed Integers.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    /**
     * These Integer fields are boxed, so absent keys read as null. Comparing one with == against
     * an int then unboxes it and throws NullPointerException.
     */
    @SerializedName("otp")
    @Expose
    private Integer otp;
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("otp_status")
    @Expose
    private Integer otpStatus;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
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

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }
}
