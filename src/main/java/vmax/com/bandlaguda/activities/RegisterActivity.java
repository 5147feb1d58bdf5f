/*
 * Collects a user name, a mobile number and an optional email, validates them, and posts them as a
 * registration request. A 200 status code stores the returned ids plus the entered name and email
 * in login preferences and opens OTPRegisterActivity. The "mobile" intent extra pre-fills either
 * the email or the mobile field, depending on whether it contains "@". When the stored
 * LOGIN_STATUS is "1", the screen acts as a confirmation step: fields are pre-filled from
 * preferences and the request also carries LOGIN_STATUS and the stored ID. While a request is in
 * flight, the submit button is swapped for a progress bar.
 */
package vmax.com.bandlaguda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.baseClasses.BaseActivity;
import vmax.com.bandlaguda.classes.CommonUtils;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class RegisterActivity extends BaseActivity {
    private ApiInterface apiService;
    @BindView(R.id.et_e_mail)
    EditText et_e_mail;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;
    @BindView(R.id.account_button)
    TextView account_button;
    @BindView(R.id.back_button)
    Button back_button;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.log_up_button)
    Button log_up_button;

    private boolean isEmailValid() {
        if (et_e_mail.getText().toString().trim().length() != 0 && !et_e_mail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.+[a-zA-Z]+")) {
            CommonUtils.showToastMessage(getApplicationContext(), "Invalid email address");
            return false;
        }
        return true;
    }


    /**
     * Hiding the button while the progress bar shows keeps a second tap from sending a duplicate
     * request; every failure path restores the button.
     */
    private void registerUser(String phoneNumber, String userName, String eMail, String log_status, String id) {
        log_up_button.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        Call<LoginResponse> call = apiService.getRegisterUser("259",
                phoneNumber, userName, eMail,log_status,id);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    LoginResponse registerResponse = response.body();
                    if (registerResponse != null && registerResponse.getStatusCode() == 200) {
                        showToastMessage("" + registerResponse.getMsg());
                        setPreferLogin("USER_ID", registerResponse.getUserId());
                        setPreferLogin("USER_TYPE", registerResponse.getUserType());
                        setPreferLogin("ULBID", registerResponse.getUlbid());
                        // Name and email are taken from the fields as they stand when the reply
                        // arrives, not from the response.
                        setPreferLogin("USER_NAME", et_user_name.getText().toString().trim());
                        setPreferLogin("USER_MAIL", et_e_mail.getText().toString().trim());
                        setPreferLogin("OTP_STATUS", String.valueOf(registerResponse.getOtpStatus()));
                        Intent registerIntent =
                                new Intent(RegisterActivity.this, OTPRegisterActivity.class);
                        startActivity(registerIntent);
                        // Finishing removes this screen, so Back from the OTP screen does not
                        // return to the form.
                        finish();
                    } else {
                        log_up_button.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        showToastMessage("" + (registerResponse != null ? registerResponse.getMsg() : response.message()));
                    }
                } else {
                    showToastMessage(response.message());
                    log_up_button.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                showToastMessage(t.getMessage());
                log_up_button.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks name, then phone, then email, and stops at the first failure, so only one field is
     * flagged at a time. The name is trimmed, so spaces alone count as empty.
     */
    private boolean validateInputs() {

        if (TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            CommonUtils.showToastMessage(getApplicationContext(), "Please Enter User Name");
            et_user_name.requestFocus();
            return false;


        } else if (!isPhoneValid()) {

            return false;
        } else if (et_e_mail.getText().toString().trim().length() != 0 && !isEmailValid()) {
            CommonUtils.showToastMessage(getApplicationContext(), "Invalid email address");
            return false;
        }
        return true;


    }

    /**
     * The number is not trimmed, so leading or trailing spaces fail the pattern. It must be
     * exactly ten digits starting with 6, 7, 8 or 9: "9876543210" passes, while "5876543210" and
     * "987654321" fail.
     */
    private boolean isPhoneValid() {
        String mRegMobileNumber = "" + et_mobile_no.getText();
        if (mRegMobileNumber.isEmpty()) {
            CommonUtils.showToastMessage(getApplicationContext(), "Please Enter Contact Number");
            et_mobile_no.requestFocus();
            return false;
        } else if (mRegMobileNumber.length() > 10 || !mRegMobileNumber.matches("^[6789]\\d{9}$")) {
            CommonUtils.showToastMessage(getApplicationContext(), "Please Enter valid phone number");
            et_mobile_no.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        apiService = RetrofitClient.getClient().create(ApiInterface.class);


        account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loginIntent = new Intent(RegisterActivity.this, Login.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Login instance by removing the
                // activities above it, instead of stacking a new copy. This activity is not
                // finished explicitly.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);

            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The extra holds either an email, detected by "@", or a mobile number, and it decides
        // which field is pre-filled below.
        String mobile_mail = getIntent().getStringExtra("mobile");
        // In confirmation mode both fields stay editable, and the extra overwrites whichever
        // pre-filled field it matches.
        if (getPreferLogin("LOGIN_STATUS").equals("1")) {

            log_up_button.setText("Confirm");
            et_user_name.setText("" + getPreferLogin("USER_NAME"));
            et_e_mail.setText("" + getPreferLogin("USER_MAIL"));
            // The mobile field is pre-filled from the stored USER_ID.
            et_mobile_no.setText("" + getPreferLogin("USER_ID"));
            et_e_mail.setEnabled(true);
            et_mobile_no.setEnabled(true);
            if (mobile_mail.contains("@")) {
                et_e_mail.setText(mobile_mail);
            } else {
                et_mobile_no.setText(mobile_mail);
            }
        } else {
            if (mobile_mail.contains("@")) {
                et_e_mail.setText(mobile_mail);
                et_e_mail.setEnabled(false);
            } else {
                et_mobile_no.setText(mobile_mail);
                // The mobile field stays editable only when the extra is empty; a supplied number
                // is locked.
                et_mobile_no.setEnabled(mobile_mail.isEmpty());
            }
            log_up_button.setText("Register");
        }

        log_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (validateInputs()) {
                    if (isNetworkAvailable()) {
                        // LOGIN_STATUS and ID are sent only in confirmation mode; a new
                        // registration sends two empty strings in their place.
                        if (getPreferLogin("LOGIN_STATUS").equals("1")) {
                            registerUser(et_mobile_no.getText().toString().trim(),
                                    et_user_name.getText().toString().trim(),
                                    et_e_mail.getText().toString().trim(),
                                    getPreferLogin("LOGIN_STATUS"),
                                    getPreferLogin("ID"));
                        } else {
                            registerUser(et_mobile_no.getText().toString().trim(),
                                    et_user_name.getText().toString().trim(),
                                    et_e_mail.getText().toString().trim(),"","");
                        }
                    } else {
                        showToastMessage("Please connect internet.....");
                    }
                }
            }
        });

    }
}
