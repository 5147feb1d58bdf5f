/*
 * Wraps a single website string read from the JSON website key.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Website {
    @SerializedName("website")
    @Expose
    private String website;

    public String getWebsite() {
        return website;
    }
}
