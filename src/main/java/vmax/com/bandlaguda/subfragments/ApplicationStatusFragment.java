/*
 * Lets a citizen look up an application by mobile number and reference number and, on success,
 * opens ApplicationStatusDetailsFragment with the result. A click on the submit image stores both
 * fields in mobile and referenceNo, and validateInputs checks them. Only if they pass does
 * fetchApplicationStatus send them, with the ulb id from the arguments, through Retrofit. The
 * first entry of the response decides the outcome: a status code of 201 or 202 shows its error
 * description, and any other code copies seven values into a Bundle and replaces the framelayout
 * container with the details screen. One non-cancelable progress dialog is shown for the request
 * and hidden when the callback runs.
 */
package vmax.com.bandlaguda.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import app.model.GrievanceStatus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class ApplicationStatusFragment extends Fragment implements View.OnClickListener {
    private EditText mobileField, referenceField;
    private ImageView submitButton;
    private ProgressDialog progressDialog;
    private ApiInterface apiService;
    private List<GrievanceStatus> applicationStatusList;
    private String mobile;
    private String referenceNo;
    private String ulbId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_citizen_application_status_layout, container, false);
        // Read once here and reused for every request, so the fragment must be created with mulbid
        // in its arguments.
        ulbId = getArguments().getString("mulbid");

        // progress dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        mobileField = mView.findViewById(R.id.et_mNo);
        referenceField = mView.findViewById(R.id.et_sno);
        submitButton = mView.findViewById(R.id.img_btn_submit);
        submitButton.setOnClickListener(this);
        return mView;
    }

    /**
     * Relies on submitForm having stored mobile and referenceNo just before, because the call
     * reads those fields and not the edit texts.
     */
    private void fetchApplicationStatus() {
        showpDialog();
        apiService.getApplicationStatus(ulbId, referenceNo, mobile).enqueue(new Callback<List<GrievanceStatus>>() {
            @Override
            public void onResponse(Call<List<GrievanceStatus>> call, final Response<List<GrievanceStatus>> response) {
                // The callback runs later on the main thread; if the fragment has been detached by
                // then, it returns before touching getActivity or the views.
                if (!isAdded()) return;
                applicationStatusList = response.body();
                // Every branch examines only the first list entry; a null or empty body is
                // reported with the same generic toast used for failures.
                if (applicationStatusList == null || applicationStatusList.isEmpty()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                } else if (applicationStatusList.get(0).getStatusCode().equals("201")) {
                    Toast.makeText(getActivity(), applicationStatusList.get(0).getErrorDesc() + "", Toast.LENGTH_SHORT).show();
                } else if (applicationStatusList.get(0).getStatusCode().equals("202")) {
                    Toast.makeText(getActivity(), applicationStatusList.get(0).getErrorDesc() + "", Toast.LENGTH_SHORT).show();
                } else {
                    Fragment someFragment = new ApplicationStatusDetailsFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("name", applicationStatusList.get(0).getPersonName());
                    arguments.putString("mNo", applicationStatusList.get(0).getMobile());
                    arguments.putString("ward_id",applicationStatusList.get(0).getWardId());
                    arguments.putString("subject",applicationStatusList.get(0).getSubject());
                    arguments.putString("date",applicationStatusList.get(0).getDateRegd());
                    arguments.putString("ctime",applicationStatusList.get(0).getCuttOfTime());
                    arguments.putString("status_desc",applicationStatusList.get(0).getGrievanceStatusDesc());
                    someFragment.setArguments(arguments);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, someFragment);
                    transaction.addToBackStack(null);  // if written, this transaction will be added to backstack
                    // Allowing state loss lets this commit run from the asynchronous callback even
                    // after the activity has saved its state, where commit would throw; such a
                    // transaction may then be lost if the activity is recreated.
                    transaction.commitAllowingStateLoss();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<GrievanceStatus>> call, Throwable t) {
                if (!isAdded()) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_btn_submit) {
            submitForm();
        }
    }

    private void submitForm() {
        mobile = mobileField.getText().toString().trim();
        referenceNo = referenceField.getText().toString().trim();

        if (!validateInputs()) {
            return;
        } else {
            fetchApplicationStatus();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first problem, putting the error and focus on
     * that field. Both errors are cleared only when every check passes, so an earlier error
     * message stays visible until then.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(mobile)) {
            mobileField.setError("Please Enter mobile ");
            mobileField.requestFocus();
            return false;
        } else if (!isValidMobile(mobile)) {
            mobileField.setError("Please enter valid mobile number ");
            mobileField.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(referenceNo)) {
            referenceField.setError("Please Enter Reference number");
            referenceField.requestFocus();
            return false;
        } else {
            mobileField.setError(null);
            referenceField.setError(null);
        }

        return true;
    }

    /**
     * Worked example: 9123456789 starts with 9, has 10 characters and only digits, so it passes;
     * 5123456789 fails the first-digit test and 91234 fails the length test.
     */
    private boolean isValidMobile(String mobile) {
        // expects 10 digits starting with 6-9
        return (mobile.startsWith("9") || mobile.startsWith("8") || mobile.startsWith("7") || mobile.startsWith("6"))
                && mobile.length() == 10 && TextUtils.isDigitsOnly(mobile);
    }

    /**
     * The isShowing guards make showing and hiding idempotent, so repeated calls are harmless.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
