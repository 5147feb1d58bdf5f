/*
 * Maps the sub_cat_id and sub_desc keys to a subcategory id and description string, readable only
 * through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryDetail {
    @SerializedName("sub_cat_id")
    @Expose
    private String subCatId;
    @SerializedName("sub_desc")
    @Expose
    private String subDesc;

    public String getSubCatId() {
        return subCatId;
    }

    public String getSubDesc() {
        return subDesc;
    }
}
