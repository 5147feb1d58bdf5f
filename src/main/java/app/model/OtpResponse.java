/*
 * Holds a reply with Integer status_code and otp_status values plus message and username strings,
 * all exposed through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {
    /**
     * Both codes are boxed Integers that read as null when their keys are missing, so unbox them
     * only after a null check.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("otp_status")
    @Expose
    private Integer otpStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("username")
    @Expose
    private String username;

    public String getMessage() {
        return message;
    }

    public Integer getOtpStatus() {
        return otpStatus;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getUsername() {
        return username;
    }
}
