/*
 * Collects a citizen suggestion (name, mobile, email, address and text) and posts it with the
 * municipality id and a device identifier. onCreateView wires the fields, prefills name, mobile
 * and email when the stored OTP status is "2", and works out the device id once. On submit, every
 * field is read and trimmed into instance fields, and validateForm checks them in a fixed order.
 * Only if validation passes does postSuggestion send them, while the base class dialog is shown.
 * The server's status text then appears in an alert whose OK button empties the fragment back
 * stack.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.model.StatusInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.baseClasses.BaseFragment;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class SuggestionFragment extends BaseFragment {

    private EditText nameEdit, mobileEdit, emailEdit,addressEdit,suggestionEdit;
    private PreferenceHelper prefs;
    private ApiInterface apiService;
    private String ulbId;
    /**
     * Trimmed copies of the inputs, refreshed on every submit. deviceId is set once in
     * onCreateView and may stay null.
     */
    private String name,mobile,deviceId,address,suggestion,email;
    private Button submitButton;

    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("ALert!");
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();

                        // popBackStack only queues a pop, so the entry count does not change
                        // during the loop. With three entries it queues three pops, and the stack
                        // ends up empty.
                        for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                            manager.popBackStack();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Accepts exactly ten characters that start with 6, 7, 8 or 9 and contain no Latin letter.
     * "9876543210" passes; "5876543210" and "98765432101" fail.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        boolean letter = phone.matches(".*[a-zA-Z].*");
        if (!letter && (phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7") || phone.startsWith("6")) && phone.length() == 10 && phone.length() >= 10) {
            check = true;
        } else {
            check = false;
        }
        return check;
    }

    private void submitForm() {
        name = nameEdit.getText().toString().trim();
        mobile = mobileEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        suggestion = suggestionEdit.getText().toString().trim();

        if (validateForm()) {

            postSuggestion();

        }

        // Runs the whole validation again just to log its result, so error markers and focus are
        // set a second time.
        Log.e("msg",""+validateForm());
    }

    private void postSuggestion() {

        showDialogs();
        // Sends the values captured by submitForm. deviceId is whatever onCreateView obtained.
        Call<StatusInfo> call = apiService.getSmartIdeaResponse(ulbId,name,mobile,email,address,suggestion,deviceId);
        call.enqueue(new Callback<StatusInfo>() {
            @Override
            public void onResponse(Call<StatusInfo> call, Response<StatusInfo> response) {
                if (!isAdded()) return;
                StatusInfo statusInfo = response.body();
                // A null body, such as from a non-2xx response, gets the same toast as a network
                // failure and no alert.
                if (statusInfo == null) {
                    dismissDialog();
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("msg response",""+statusInfo.getStatusDesc());
                // The alert is shown before the progress dialog is dismissed. Its OK button is
                // what leaves the screen.
                showAlert(statusInfo.getStatusDesc());
                dismissDialog();
            }

            @Override
            public void onFailure(Call<StatusInfo> call, Throwable t) {
                if (!isAdded()) return;
                dismissDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }

        });


    }

    private boolean validateForm() {
        EditText focusView = null;
        boolean cancel = false;

        // Because this is an else-if chain, only the first failing field in form order gets an
        // error, and later fields are not checked until it passes. For example, a name of "Al"
        // stops at the length rule even if the mobile field is empty.
        if (TextUtils.isEmpty(name)) {
            nameEdit.setError("Name should not be empty");
            focusView = nameEdit;
            cancel = true;
        } else if (name.length() < 3 || name.length() > 15) {
            nameEdit.setError("Name should be 3-15 characters long");
            focusView = nameEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(mobile)) {
            mobileEdit.setError("Please Enter mobile");
            focusView = mobileEdit;
            cancel = true;
        } else if (!(isValidMobile(mobileEdit.getText().toString().trim()))) {
            mobileEdit.setError("Please enter valid mobile number");
            focusView = mobileEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(email) || !(isValidEmail(emailEdit.getText().toString().trim()))) {
            emailEdit.setError("Enter please enter a valid email address");
            focusView = emailEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(address)) {
            addressEdit.setError("Enter please enter address");
            focusView = addressEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(suggestion)) {
            suggestionEdit.setError("Enter please enter Suggestion");
            focusView = suggestionEdit;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, since every branch that sets cancel also
        // sets focusView.
        if (cancel) {
            // Focus the first field with an error.
            focusView.requestFocus();
        } else {
            // Clears error markers left by an earlier failed submit.
            nameEdit.setError(null);
            mobileEdit.setError(null);
            addressEdit.setError(null);
            emailEdit.setError(null);
            suggestionEdit.setError(null);

            return true;

        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_idea_layout, container, false);

        prefs = PreferenceHelper.getInstance(getActivity());
        ulbId = prefs.getPref("ulbId");
        //initialise api service
        apiService = RetrofitClient.getClient().create(ApiInterface.class);


        nameEdit = view.findViewById(R.id.et_name_idea);
        mobileEdit = view.findViewById(R.id.et_mobileNumber_idea);
        emailEdit = view.findViewById(R.id.et_emailId_idea);
        addressEdit = view.findViewById(R.id.et_address);
        suggestionEdit = view.findViewById(R.id.et_write_idea);
        // These are prefilled only; the user can still edit them before submitting.
        if (getPreferLogin("OTP_STATUS").equals("2")) {

            nameEdit.setText(""+getPreferLogin("USER_NAME"));
            mobileEdit.setText(""+getPreferLogin("USER_ID"));
            emailEdit.setText(""+getPreferLogin("USER_MAIL"));

        }


        submitButton = view.findViewById(R.id.btn_submit_idea);

        try {
            // From Android 10 (Q) on, ordinary apps cannot read the telephony device id, so
            // ANDROID_ID from the secure settings is used directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                final TelephonyManager mTelephony = (TelephonyManager) getActivity().getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (mTelephony != null) {
                    // This call needs phone-state permission. Without it, a SecurityException is
                    // caught below, which leaves deviceId null and skips the ANDROID_ID fallback.
                    deviceId = mTelephony.getDeviceId();
                }

                // Falls back to ANDROID_ID when there is no telephony service or it returns no id.
                if (deviceId == null || deviceId.length() == 0) {
                    deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }

                Log.e("imeiString2", deviceId);
            }
        } catch (SecurityException ex) {
        }





        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();

            }
        });

        return view;
    }
}
