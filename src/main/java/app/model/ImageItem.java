/*
 * Holds an image URL and its description from one JSON object; the URL is returned as the raw
 * string and is not parsed.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageItem {
    @SerializedName("img_url")
    @Expose
    private String imgUrl;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
