/*
 * Maps sub_option_id and description from JSON to strings; the id is text, so compare it with
 * equals, not numerically.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubOption {
    @SerializedName("sub_option_id")
    @Expose
    private String subOptionId;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public String getSubOptionId() {
        return subOptionId;
    }
}
