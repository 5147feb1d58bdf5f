/*
 * Holds a request record with id, address, date, time and amount, all kept as strings from JSON
 * and read through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDetails {
    @SerializedName("req_id")
    @Expose
    private String reqId;
    @SerializedName("req_address")
    @Expose
    private String reqAddress;
    @SerializedName("req_date")
    @Expose
    private String reqDate;
    @SerializedName("req_time")
    @Expose
    private String reqTime;
    /**
     * The amount is text, so a value such as "250.00" must be parsed before any arithmetic; a
     * missing key gives null, which numeric parsing cannot handle.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getReqAddress() {
        return reqAddress;
    }

    public String getReqDate() {
        return reqDate;
    }

    public String getReqId() {
        return reqId;
    }

    public String getReqTime() {
        return reqTime;
    }
}
