/*
 * Holds one JSON object's cat_id and description strings, read through getters after Gson fills
 * the private fields by their serialized names.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryInfo {
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("description")
    @Expose
    private String description;

    public String getCatId() {
        return catId;
    }

    public String getDescription() {
        return description;
    }
}
