/*
 * Holds a ulbid and ulbname together with a string status_code and a message from one JSON reply.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization. No serialVersionUID is
 * declared, so the id is computed from the class shape and changes whenever the fields change.
 */
public class UlbResponse implements Serializable {
    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    @SerializedName("ulbname")
    @Expose
    private String ulbname;
    @SerializedName("status_code")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUlbid() {
        return ulbid;
    }

    public String getUlbname() {
        return ulbname;
    }
}
