/*
 * Collects and submits a citizen complaint. Categories and wards load as soon as the view is
 * built. Picking a category loads its sub-categories and picking a ward loads its streets; each
 * reply refills a spinner whose position indexes a parallel id list. validateForm checks the
 * chosen ids, the typed fields and an optional gallery photo, which are then sent as one multipart
 * upload. The returned status text opens ComplaintStatusShowActivity. Every network callback skips
 * its work once the fragment is detached.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.CategoryInfo;
import app.model.StatusResponse;
import app.model.StreetInfo;
import app.model.SubCategoryDetail;
import app.model.WardInfo;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.activities.ComplaintStatusShowActivity;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class ComplaintCategoryFragment extends Fragment {

    /**
     * Request code for the gallery pick. onActivityResult only accepts results that carry it.
     */
    private static final int PICK_IMAGE = 1;

    private String ulbId, imei;
    /**
     * Ids behind the current spinner choices, which are sent with the complaint. All start as
     * null.
     */
    private String selectedCatId, selectedSubCatId, selectedWardId, selectedStreetId;
    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private Spinner categorySpinner, subCategorySpinner, wardSpinner, streetSpinner;
    private EditText nameEdit, hnoEdit, addressEdit, mobileEdit, descEdit;
    private ImageView photoView;
    private Uri photoUri;
    /**
     * Each id list is index-aligned with its name list: the spinner shows the names, and the
     * selected position picks the id at the same index.
     */
    private List<String> catIds = new ArrayList<>(), catNames = new ArrayList<>();
    private List<String> subCatIds = new ArrayList<>(), subCatNames = new ArrayList<>();
    private List<String> wardIds = new ArrayList<>(), wardNames = new ArrayList<>();
    private List<String> streetIds = new ArrayList<>(), streetNames = new ArrayList<>();

    public ComplaintCategoryFragment() {
    }

    private void loadCategories() {
        showpDialog();
        apiService.getComplaintsCategoryList(ulbId).enqueue(new Callback<List<CategoryInfo>>() {
            @Override
            public void onResponse(Call<List<CategoryInfo>> call, Response<List<CategoryInfo>> response) {
                if (!isAdded()) return;
                List<CategoryInfo> items = response.body();
                catIds.clear();
                catNames.clear();
                // The null check sits in the loop condition, so a null body skips the loop and
                // leaves an empty spinner. Otherwise the body's order becomes the spinner's order.
                for (int i = 0; items != null && i < items.size(); i++) {
                    catIds.add(items.get(i).getCatId());
                    catNames.add(items.get(i).getDescription());
                }
                categorySpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, catNames));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<CategoryInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadSubCategories(String catId) {
        showpDialog();
        apiService.getComplaintsCategoryDetailsList(ulbId, catId).enqueue(new Callback<List<SubCategoryDetail>>() {
            @Override
            public void onResponse(Call<List<SubCategoryDetail>> call, Response<List<SubCategoryDetail>> response) {
                if (!isAdded()) return;
                List<SubCategoryDetail> items = response.body();
                subCatIds.clear();
                subCatNames.clear();
                // Cleared before refilling, so an empty reply cannot leave the previous category's
                // sub-category selected and let validation pass.
                selectedSubCatId = null;
                for (int i = 0; items != null && i < items.size(); i++) {
                    subCatIds.add(items.get(i).getSubCatId());
                    subCatNames.add(items.get(i).getSubDesc());
                }
                // Setting a non-empty adapter normally makes the Spinner report position 0 as
                // selected, which fills selectedSubCatId again. With an empty list it stays null.
                subCategorySpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subCatNames));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<SubCategoryDetail>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadWards() {
        showpDialog();
        apiService.getComplaintCategoryWardList(ulbId).enqueue(new Callback<List<WardInfo>>() {
            @Override
            public void onResponse(Call<List<WardInfo>> call, Response<List<WardInfo>> response) {
                if (!isAdded()) return;
                List<WardInfo> items = response.body();
                wardIds.clear();
                wardNames.clear();
                for (int i = 0; items != null && i < items.size(); i++) {
                    wardIds.add(items.get(i).getWardId());
                    wardNames.add(items.get(i).getWardDesc());
                }
                wardSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardNames));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<WardInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadStreets(String wardId) {
        showpDialog();
        apiService.getComplaintCategoryStreetList(ulbId, wardId).enqueue(new Callback<List<StreetInfo>>() {
            @Override
            public void onResponse(Call<List<StreetInfo>> call, Response<List<StreetInfo>> response) {
                if (!isAdded()) return;
                List<StreetInfo> items = response.body();
                streetIds.clear();
                streetNames.clear();
                // As with sub-categories, a new ward drops the old street choice before the new
                // list arrives.
                selectedStreetId = null;
                for (int i = 0; items != null && i < items.size(); i++) {
                    streetIds.add(items.get(i).getStreetId());
                    streetNames.add(items.get(i).getStreetDesc());
                }
                streetSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetNames));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<StreetInfo>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts exactly ten digits starting with 6, 7, 8 or 9. "9876543210" passes, "5876543210"
     * fails on the first digit, "98765" fails on length, and "98765 4321" fails the digits-only
     * check.
     */
    private boolean isValidMobile(String phone) {
        return (phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7") || phone.startsWith("6")) && phone.length() == 10 && TextUtils.isDigitsOnly(phone);
    }

    /**
     * Checks run in a fixed order and stop at the first failure. A missing spinner choice returns
     * at once with a toast, while a bad text field gets an inline error and focus. For example, an
     * empty name and an empty address flag only the name.
     */
    private boolean validateForm() {
        EditText focusView = null;
        if (TextUtils.isEmpty(selectedSubCatId)) {
            Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(selectedStreetId)) {
            Toast.makeText(getActivity(), "Please Select Ward and Street", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            nameEdit.setError("Please Enter name");
            focusView = nameEdit;
        } else if (TextUtils.isEmpty(hnoEdit.getText().toString().trim())) {
            hnoEdit.setError("Please Enter House No");
            focusView = hnoEdit;
        } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            addressEdit.setError("Please Enter Address");
            focusView = addressEdit;
        } else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            mobileEdit.setError("Please Enter mobile");
            focusView = mobileEdit;
        } else if (!isValidMobile(mobileEdit.getText().toString().trim())) {
            mobileEdit.setError("Please enter valid mobile number");
            focusView = mobileEdit;
        } else if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
            descEdit.setError("Please Enter Description");
            focusView = descEdit;
        }
        if (focusView != null) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Wraps a string as a text/plain form part, and every text value sent goes through here.
     */
    private RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // the chosen photo, or an empty "files" part when there is none
    private MultipartBody.Part photoPart() {
        if (photoUri != null) {
            try {
                // The whole image is read into memory in 4096-byte chunks before upload. If
                // reading fails, the error is logged and the upload still goes ahead with the
                // empty part below.
                InputStream in = getActivity().getContentResolver().openInputStream(photoUri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return MultipartBody.Part.createFormData("files", "complaint.jpg", RequestBody.create(MediaType.parse("image/*"), out.toByteArray()));
            } catch (IOException e) {
                Log.d("", "photo not readable " + e.getMessage());
            }
        }
        // With no photo, the "files" part is still sent with an empty file name and empty body, so
        // the request always has the same set of parts.
        return MultipartBody.Part.createFormData("files", "", part(""));
    }

    private void submitComplaint() {
        showpDialog();
        // Arguments are positional, so their order must match the parameters of
        // uploadComplaintData. selectedSubCatId goes in two positions and two empty strings fill
        // two others. Text fields are trimmed the same way validateForm checked them.
        Call<StatusResponse> call = apiService.uploadComplaintData(part(ulbId), part(selectedSubCatId),
                part(nameEdit.getText().toString().trim()), part(hnoEdit.getText().toString().trim()),
                part(addressEdit.getText().toString().trim()), part(selectedWardId), part(selectedStreetId),
                part(mobileEdit.getText().toString().trim()), part(descEdit.getText().toString().trim()),
                part(imei), part(""), part(""), part(selectedSubCatId), photoPart());
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (!isAdded()) return;
                hidepDialog();
                // A null body, which also covers an HTTP error status, shows the error toast and
                // keeps the user on the form.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), ComplaintStatusShowActivity.class);
                // Only the status description is passed to the next screen.
                intent.putExtra("statusdesc", response.body().getStatusDesc());
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves any earlier photo in place.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            photoUri = data.getData();
            // photoUri is kept for photoPart, which opens it again at submit time.
            photoView.setImageURI(photoUri);
        }
    }

    /**
     * The isShowing guard lets the two loads started together in onCreateView share one dialog.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complaint_category_layout, container, false);

        // Built before any load runs, because every loader calls showpDialog first.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        ulbId = getArguments().getString("mulbid");
        // Read from the "IMEI" preference. An unset key gives "", which is then sent as is.
        imei = PreferenceHelper.getInstance(getActivity()).getPref("IMEI");
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        categorySpinner = v.findViewById(R.id.sp_category);
        subCategorySpinner = v.findViewById(R.id.sp_subcategory);
        wardSpinner = v.findViewById(R.id.sp_ward);
        streetSpinner = v.findViewById(R.id.sp_street);
        nameEdit = v.findViewById(R.id.et_name);
        hnoEdit = v.findViewById(R.id.et_hno);
        addressEdit = v.findViewById(R.id.et_address);
        mobileEdit = v.findViewById(R.id.et_mobile);
        descEdit = v.findViewById(R.id.et_description);
        photoView = v.findViewById(R.id.img_photo);
        Button photoButton = v.findViewById(R.id.btn_photo);
        Button submitButton = v.findViewById(R.id.btn_submit);

        // Listeners are attached before loadCategories and loadWards run, so the first selection
        // reported after each list arrives starts the sub-category or street load that depends on
        // it.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCatId = catIds.get(position);
                loadSubCategories(selectedCatId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSubCatId = subCatIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedWardId = wardIds.get(position);
                loadStreets(selectedWardId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedStreetId = streetIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check passes, and validateForm has already shown
                // the reason.
                if (validateForm()) {
                    submitComplaint();
                }
            }
        });

        // Categories and wards load at the same time, while sub-categories and streets wait for a
        // selection.
        loadCategories();
        loadWards();
        return v;
    }
}
