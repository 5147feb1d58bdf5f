/*
 * Signs a user in by mobile number or email. The login button validates the input, blanks cached
 * profile keys and calls loginUser, which sends a Retrofit login request and, depending on the
 * returned status code, stores session fields in login preferences and opens OTPActivity or
 * RegisterActivity. The create-account button opens registration with an empty "mobile" extra.
 * Skip marks the user as a guest and goes straight to MainActivity. The heading text comes from
 * the "HEADING" preference.
 */
package vmax.com.bandlaguda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.baseClasses.BaseActivity;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class Login extends BaseActivity {

    @BindView(R.id.create_account_button)
    TextView create_account_button;
    @BindView(R.id.login_button)
    Button login_button;

    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;
    @BindView(R.id.heading)
    TextView heading;
    @BindView(R.id.skip_button)
    Button skip_button;

    /**
     * Created in onCreate from RetrofitClient; loginUser depends on that having happened first.
     */
    private ApiInterface apiService;

    /**
     * value is the trimmed input and is only forwarded as the "mobile" extra to registration; the
     * request itself re-reads the text field. A progress dialog is shown before the call and
     * dismissed in both callbacks.
     */
    private void loginUser(final String value) {
        showDialog();
        Call<UserSession> call = apiService.getLoginUser("259", et_mobile_no.getText().toString().trim());
        call.enqueue(new Callback<UserSession>() {
            @Override
            public void onResponse(Call<UserSession> call, Response<UserSession> response) {
                if (response.isSuccessful()) {
                    UserSession userSession = response.body();

                    // Outcomes by status code: 200 saves every session field and opens OTP
                    // verification; a missing body shows the HTTP message; any code other than 102
                    // opens registration prefilled with the input; 102 saves the fields and opens
                    // registration only when the login status is 1, otherwise it stays here
                    // without a message.
                    if (userSession != null && userSession.getStatusCode() == 200) {
                        setPreferLogin("USER_ID", userSession.getUserId());
                        setPreferLogin("USER_TYPE", userSession.getUserType());
                        setPreferLogin("ULBID", userSession.getUlbid());
                        setPreferLogin("OTP_STATUS", String.valueOf(userSession.getOtpStatus()));
                        setPreferLogin("USER_NAME", userSession.getUserName());
                        setPreferLogin("USER_MAIL", userSession.getUserEmail());
                        setPreferLogin("ID", userSession.getId());
                        setPreferLogin("LOGIN_STATUS", String.valueOf(userSession.getLoginStatus()));
                        Intent otpIntent = new Intent(Login.this, OTPActivity.class);
                        startActivity(otpIntent);
                        showToastMessage(userSession.getMessage());
                    } else if (userSession == null) {
                        showToastMessage(response.message());
                    } else if(userSession.getStatusCode() !=102){
                        hideKeyboard();
                        Intent intent = new Intent(Login.this, RegisterActivity.class);
                        intent.putExtra("mobile", value);
                        startActivity(intent);
                    } else {
                        setPreferLogin("USER_ID", userSession.getUserId());
                        setPreferLogin("USER_TYPE", userSession.getUserType());
                        setPreferLogin("ULBID", userSession.getUlbid());
                        setPreferLogin("OTP_STATUS", String.valueOf(userSession.getOtpStatus()));
                        setPreferLogin("USER_NAME", userSession.getUserName());
                        setPreferLogin("USER_MAIL", userSession.getUserEmail());
                        setPreferLogin("ID", userSession.getId());
                        setPreferLogin("LOGIN_STATUS", String.valueOf(userSession.getLoginStatus()));
                        if(userSession.getLoginStatus() ==1){
                            Intent intent = new Intent(Login.this, RegisterActivity.class);
                            intent.putExtra("mobile", value);
                            startActivity(intent);
                            showToastMessage(userSession.getMessage());
                        }
                    }
                } else {
                    showToastMessage(response.message());
                }
                // Runs for every HTTP outcome, after any navigation has already been started.
                dismissDialog();
            }

            @Override
            public void onFailure(Call<UserSession> call, Throwable t) {
                // Transport or parsing failure; the throwable's message is shown as it is.
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        heading.setText(getPreferLogin("HEADING"));
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Marks the session as a real login attempt; the skip button sets this key to "1"
                // instead.
                setPreferLogin("UN_KNOWN", "2");
                String mobNO = et_mobile_no.getText().toString();
                boolean isValid = true;
                // Digit-only input is checked as a phone number, and anything else as an email
                // address.
                if (TextUtils.isEmpty(mobNO)) {
                    showToastMessage("Enter mobile no / mail");
                    isValid = false;
                } else if (mobNO.matches("[0-9]+")) {
                    String phoneNo = "" + et_mobile_no.getText();
                    if (phoneNo.isEmpty()) {
                        showToastMessage("Please Enter Contact Number");
                        et_mobile_no.requestFocus();
                        isValid = false;
                    } else if (phoneNo.length() > 10 || !phoneNo.matches("^[6789]\\d{9}$")) {
                        showToastMessage("Please Enter valid phone number");
                        et_mobile_no.requestFocus();
                        isValid = false;
                    }
                } else {
                    if (et_mobile_no.getText().toString().trim().length() != 0 && !et_mobile_no.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.+[a-zA-Z]+")) {
                        showToastMessage("Please Enter valid email address");
                        isValid = false;
                    }
                }
                // The cached name, mail, id and login status are blanked before the request, so a
                // response that sets none of them leaves no values from an earlier session.
                if (isValid) {
                    hideKeyboard();
                    if (isNetworkAvailable()) {
                        setPreferLogin("USER_NAME", "");
                        setPreferLogin("USER_MAIL", "");
                        setPreferLogin("ID", "");
                        setPreferLogin("LOGIN_STATUS","");
                        loginUser(et_mobile_no.getText().toString().trim());
                    } else {
                        showToastMessage("Please connect internet.....");
                    }
                }
            }
        });
        // Opens registration with no number prefilled.
        create_account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Intent intent = new Intent(Login.this, RegisterActivity.class);
                intent.putExtra("mobile", "");
                startActivity(intent);
            }
        });

        // Guest path: the name becomes "Guest", UN_KNOWN becomes "1", and this screen finishes;
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPreferLogin("USER_NAME", "Guest");
                setPreferLogin("UN_KNOWN","1");
                hideKeyboard();
                Intent intent = new Intent(Login.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }
}
