/*
 * Runs the OTP step of sign-up: the user types the codes for mobile and email, the entries are
 * checked locally, and then they are sent to the server with the stored USER_ID. A match stores
 * the returned status and name and opens MainActivity as a fresh task. A 60-second CountDownTimer
 * gates a resend link. When the timer ends the link becomes clickable, and a click clears both
 * inputs, disables the link, and either re-sends the registration request or just restarts the
 * countdown. Every resend path ends by restarting the countdown, and onDestroy cancels the timer.
 * Values move between screens through the base class's login preferences.
 */
package vmax.com.bandlaguda.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.LoginResponse;
import app.model.OtpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.baseClasses.BaseActivity;
import vmax.com.bandlaguda.classes.CommonUtils;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

public class OTPRegisterActivity extends BaseActivity implements View.OnClickListener {


    private ApiInterface apiService;
    /**
     * Holds the most recent timer so onDestroy can cancel it; each startResendCountdown call
     * replaces it.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.et_mobile_no)
    EditText et_mobile_no;
    @BindView(R.id.et_e_mail)
    EditText et_e_mail;


    @BindView(R.id.log_up_button)
    Button log_up_button;
    @BindView(R.id.resent_otp)
    TextView resent_otp;
    @BindView(R.id.count_txt)
    TextView count_txt;
    @BindView(R.id.back_button)
    Button back_button;

    /**
     * Only onFinish calls this, so the resend link has no click handler until the first countdown
     * has run out.
     */
    private void setResendListener() {
        resent_otp.setOnClickListener(this);
    }


    /**
     * Starts a 60 s timer that ticks once per second and writes the remaining whole seconds into
     * count_txt. When it finishes, it recolours the resend link and makes it clickable. The
     * division truncates, so 45,800 ms left shows as 45.
     */
    private void startResendCountdown() {

        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                count_txt.setText("will be enable in " + millisUntilFinished / 1000 + " seconds");
            }

            public void onFinish() {
                resent_otp.setTextColor(Color.parseColor("#ff0000"));
                // This pairs with onClick, which disables and recolours the link until the next
                // countdown ends.
                resent_otp.setClickable(true);
                setResendListener();
            }
        }.start();
    }


    /**
     * Re-sends the registration request with the given values under the fixed first argument
     * "259", showing the base-class dialog while it runs. A 200 status code in the body stores the
     * returned user id, type and ULBID in preferences; any other result only shows a message.
     * Every outcome, whether success, error reply or network failure, restarts the resend
     * countdown and closes the dialog.
     */
    private void registerUser(String phoneNumber, String userName, String eMail, String login_status, String id) {
        showDialog();
        Call<LoginResponse> call = apiService.getRegisterUser("259",
                phoneNumber, userName, eMail, login_status, id);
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

                    } else {
                        // A successful HTTP reply can still carry a non-200 status code or an
                        // empty body. The server's message is preferred, with the HTTP reason
                        // phrase as the fallback.
                        showToastMessage(registerResponse != null ? registerResponse.getMsg() : response.message());
                    }
                } else {
                    showToastMessage(response.message());
                }
                startResendCountdown();
                dismissDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                showToastMessage(t.getMessage());
                startResendCountdown();
                dismissDialog();
            }
        });
    }

    /**
     * Sends the stored USER_ID with the trimmed mobile and email OTP entries. Only a 200 status
     * code in the body counts as verified; anything else leaves the user on this screen with a
     * message.
     */
    private void verifyUser() {
        showDialog();

        Call<OtpResponse> call = apiService.getVerifyUser("259", getPreferLogin("USER_ID"), et_mobile_no.getText().toString().trim(), et_e_mail.getText().toString().trim());
        call.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if (response.isSuccessful()) {
                    OtpResponse otpResponse = response.body();
                    if (otpResponse != null && otpResponse.getStatusCode() == 200) {
                        showToastMessage(otpResponse.getMessage());
                        setPreferLogin("OTP_STATUS", String.valueOf(otpResponse.getOtpStatus()));
                        setPreferLogin("USER_NAME", otpResponse.getUsername());
                        setPreferLogin("UN_KNOWN", "2");
                        Intent mainIntent = new Intent(OTPRegisterActivity.this, MainActivity.class);
                        // Clearing the task leaves MainActivity as the only activity, so Back
                        // cannot return to the OTP or register screens.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        showToastMessage(otpResponse != null ? otpResponse.getMessage() : response.message());
                    }

                } else showToastMessage(response.message());

                // Reached on every response path, including after finish() has been called on
                // success.
                dismissDialog();
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });

    }


    /**
     * Checks the email OTP before the mobile OTP, so with both empty only the email prompt
     * appears. The text is not trimmed here, so an entry of only spaces passes and then reaches
     * the server as an empty string after verifyUser trims it.
     */
    private boolean validateOtpInputs() {
        if (TextUtils.isEmpty(et_e_mail.getText().toString())) {
            CommonUtils.showToastMessage(OTPRegisterActivity.this, "Please enter email OTP");
            return false;
        } else if (TextUtils.isEmpty(et_mobile_no.getText().toString())) {
            CommonUtils.showToastMessage(OTPRegisterActivity.this, "Please enter mobile OTP");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Only the resend link routes clicks here.
        switch (view.getId()) {
            case R.id.resent_otp:
                // Clearing both OTP fields makes validateOtpInputs reject a submit until new codes
                // are typed.
                et_e_mail.setText("");
                et_mobile_no.setText("");
                resent_otp.setTextColor(Color.parseColor("#B6B8BD"));
                resent_otp.setClickable(false);
                if (CommonUtils.isNetworkAvailable(OTPRegisterActivity.this)) {
                    // When LOGIN_STATUS is "1", the request is rebuilt from stored preferences,
                    // with USER_ID passed in the phone-number position. Otherwise no request is
                    // sent and only the countdown restarts.
                    if (getPreferLogin("LOGIN_STATUS").equals("1")) {
                        registerUser(getPreferLogin("USER_ID"), getPreferLogin("USER_NAME"),
                                getPreferLogin("USER_MAIL"), getPreferLogin("LOGIN_STATUS"),
                                getPreferLogin("ID"));
                    } else {
                        startResendCountdown();
                    }
                } else {
                    CommonUtils.showToastMessage(OTPRegisterActivity.this, "Please connect internet ");
                    // Without a network the link still goes back into the countdown rather than
                    // staying disabled.
                    startResendCountdown();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p_register);
        ButterKnife.bind(this);

        // The service must exist before any click handler can reach registerUser or verifyUser.
        apiService = RetrofitClient.getClient().create(ApiInterface.class);
        startResendCountdown();

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        log_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Validation runs before the network check, so an empty field is reported even
                // when offline.
                if (validateOtpInputs()) {
                    if (isNetworkAvailable()) {
                        verifyUser();
                    } else {
                        showToastMessage("Please connect internet.....");
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
