package app.adapter;

import androidx.fragment.app.FragmentActivity;

import app.model.DepartmentCategories.EngineeringItem;
import app.model.DepartmentCategories.PensionItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// engineering forms carry the pension forms' fields (sub_cat_desc, file_url): listed and downloaded as those are
public class EngineeringAdapter extends SubFormDownloadAdapter {

    public EngineeringAdapter(FragmentActivity fragmentActivity, List<EngineeringItem> items) {
        super(fragmentActivity, new Gson().<List<PensionItem>>fromJson(new Gson().toJson(items), new TypeToken<List<PensionItem>>() {}.getType()));
    }
}
