package app.adapter;

import androidx.fragment.app.FragmentActivity;

import app.model.EmployeeDetails;
import app.model.EmployeeInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// important contacts carry the staff directory's fields (emp_name, desg_desc, emp_mobile): shown and called as staff are
public class ImportantContactsAdapter extends StaffDetailsAdapter {

    public ImportantContactsAdapter(FragmentActivity fragmentActivity, List<EmployeeDetails> items) {
        super(fragmentActivity, new Gson().<List<EmployeeInfo>>fromJson(new Gson().toJson(items), new TypeToken<List<EmployeeInfo>>() {}.getType()));
    }
}
