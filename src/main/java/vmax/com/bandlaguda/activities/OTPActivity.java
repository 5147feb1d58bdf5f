/*
 * Verifies a four-digit one-time code for the user id stored at login. Four code fields move focus
 * forward as each is filled and backward on delete. The verify button joins the four fields and
 * sends the code with the stored USER_ID through Retrofit; on status 200 it saves the OTP status
 * and user name and opens MainActivity. A 60-second CountDownTimer, started on creation and again
 * after each resend attempt, shows the seconds left and then enables the resend link, which clears
 * the fields and requests a new code through the login endpoint.
 */
package vmax.com.bandlaguda.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.OtpResponse;
import app.model.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.baseClasses.BaseActivity;
import vmax.com.bandlaguda.classes.CommonUtils;
import vmax.com.bandlaguda.retrofit_service.ApiInterface;
import vmax.com.bandlaguda.retrofit_service.RetrofitClient;

@SuppressLint("NonConstantResourceId")
public class OTPActivity extends BaseActivity implements View.OnKeyListener, View.OnClickListener{
    @BindView(R.id.back_button)
    Button back_button;
    @BindView(R.id.et_otp_one)
    EditText et_otp_one;
    @BindView(R.id.et_otp_two)
    EditText et_otp_two;
    @BindView(R.id.et_otp_three)
    EditText et_otp_three;
    @BindView(R.id.et_otp_four)
    EditText et_otp_four;
    @BindView(R.id.btn_otp_verification)
    Button btn_otp_verification;
    @BindView(R.id.resent_otp)
    TextView resent_otp;
    @BindView(R.id.count_txt)
    TextView count_txt;
    private ApiInterface apiService;
    /**
     * Only the most recently started timer is kept here, and that is the one cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Resend reuses the login request, passing the stored USER_ID in place of typed input; on 200
     * it refreshes the id, type, ULB id and OTP status. On every outcome, failure included, the
     * countdown restarts, so the link stays locked for another 60 seconds.
     */
    private void resendOtp() {
        showDialog();
        Call<UserSession> call = apiService.getLoginUser("259", getPreferLogin("USER_ID"));
        call.enqueue(new Callback<UserSession>() {
            @Override
            public void onResponse(Call<UserSession> call, Response<UserSession> response) {
                if (response.isSuccessful()) {
                    UserSession userSession = response.body();
                    if (userSession != null && userSession.getStatusCode() == 200) {
                        setPreferLogin("USER_ID", userSession.getUserId());
                        setPreferLogin("USER_TYPE", userSession.getUserType());
                        setPreferLogin("ULBID", userSession.getUlbid());
                        setPreferLogin("OTP_STATUS", String.valueOf(userSession.getOtpStatus()));
                    }
                    // The server's message is shown for any body, successful or not; without a
                    // body the HTTP reason phrase is used.
                    showToastMessage(userSession != null ? userSession.getMessage() : response.message());
                } else {
                    showToastMessage(response.message());
                }
                startCountdown();
                dismissDialog();
            }
            @Override
            public void onFailure(Call<UserSession> call, Throwable t) {
                showToastMessage(t.getMessage());
                startCountdown();
                dismissDialog();
            }
        });
    }

    /**
     * Called only when a countdown finishes, so this class gives the link no click handling during
     * the first 60 seconds.
     */
    private void bindResendListener() {
        resent_otp.setOnClickListener(this);
    }

    private void startCountdown() {
        // Runs 60000 ms with a tick every 1000 ms; the label shows whole seconds left, so 45600 ms
        // remaining reads as 45.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                count_txt.setText("will be enable in " + millisUntilFinished / 1000+" seconds");
            }

            @Override
            public void onFinish() {
                // Red, clickable text marks the link as ready; onClick greys it out and makes it
                // unclickable again.
                resent_otp.setTextColor(Color.parseColor("#ff0000"));
                resent_otp.setClickable(true);
                bindResendListener();
            }
        }.start();
    }

    /**
     * Concatenates the four trimmed fields in order, so entries 1, 2, 3, 4 give "1234", and sends
     * that string as both code arguments along with the stored USER_ID. On 200 the OTP status and
     * user name are saved, MainActivity opens with CLEAR_TOP, and this screen finishes.
     */
    private void verifyOtp() {
        showDialog();
        String etNumber1 = et_otp_one.getText().toString().trim();
        String etNumber2 = et_otp_two.getText().toString().trim();
        String etNumber3 = et_otp_three.getText().toString().trim();
        String etNumber4 = et_otp_four.getText().toString().trim();
        String otp = etNumber1+etNumber2+etNumber3+etNumber4;
        Call<OtpResponse> call = apiService.getVerifyUser("259", getPreferLogin("USER_ID"), otp, otp);
        call.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if (response.isSuccessful()) {
                    OtpResponse otpResponse = response.body();
                    if (otpResponse != null && otpResponse.getStatusCode() == 200) {
                        showToastMessage(otpResponse.getMessage());
                        setPreferLogin("OTP_STATUS", String.valueOf(otpResponse.getOtpStatus()));
                        setPreferLogin("USER_NAME", otpResponse.getUsername());
                        Intent intent = new Intent(OTPActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // For a non-200 body the server message is shown and the user stays here
                        // to retry.
                        showToastMessage(otpResponse != null ? otpResponse.getMessage() : response.message());
                    }
                } else {
                    showToastMessage(response.message());
                }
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
     * Stops at the first empty field, so at most one toast appears; it checks only for emptiness,
     * not for digits.
     */
    private boolean validateOtpFields() {
        if (TextUtils.isEmpty(et_otp_one.getText().toString())) {
            CommonUtils.showToastMessage(OTPActivity.this, "Please enter OTP");
            return false;
        }
        if (TextUtils.isEmpty(et_otp_two.getText().toString())) {
            CommonUtils.showToastMessage(OTPActivity.this, "Please enter OTP");
            return false;
        }
        if (TextUtils.isEmpty(et_otp_three.getText().toString())) {
            CommonUtils.showToastMessage(OTPActivity.this, "Please enter OTP");
            return false;
        }
        if (TextUtils.isEmpty(et_otp_four.getText().toString())) {
            CommonUtils.showToastMessage(OTPActivity.this, "Please enter OTP");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // One handler serves both the resend link and the verify button, told apart by view id.
        switch (view.getId()) {
            case R.id.resent_otp:
                // Old entries are cleared before a new code is requested.
                et_otp_one.setText("");
                et_otp_two.setText("");
                et_otp_three.setText("");
                et_otp_four.setText("");
                resent_otp.setTextColor(Color.parseColor("#B6B8BD"));
                resent_otp.setClickable(false);
                if (CommonUtils.isNetworkAvailable(OTPActivity.this)) {
                    resendOtp();
                } else {
                    CommonUtils.showToastMessage(OTPActivity.this, "Please connect internet ");
                    // Without a network the timer restarts, keeping the link locked for another
                    // minute.
                    startCountdown();
                }
                break;

            case R.id.btn_otp_verification:
                hideKeyboard();
                if (CommonUtils.isNetworkAvailable(OTPActivity.this)) {
                    // The network is checked before the fields, so an offline user sees the
                    // connection toast even when fields are empty.
                    if (validateOtpFields()) {
                        verifyOtp();
                    }
                } else {
                    CommonUtils.showToastMessage(OTPActivity.this, "Please connect internet ");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        ButterKnife.bind(this);
        apiService = RetrofitClient.getClient().create(ApiInterface.class);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_otp_verification.setOnClickListener(this);
        // The first countdown starts at once, so resend becomes usable only a minute after the
        // screen opens.
        startCountdown();
        et_otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When a field holds one character, focus jumps to the next field; the fourth
                // field instead makes the verify button clickable.
                if (charSequence.length() == 1) {
                    et_otp_two.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_otp_one.setOnKeyListener(this);

        et_otp_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() == 1) {
                    et_otp_three.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        et_otp_two.setOnKeyListener(this);

        et_otp_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() == 1) {
                    et_otp_four.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_otp_three.setOnKeyListener(this);
        et_otp_four.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() == 1) {
                    btn_otp_verification.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_otp_four.setOnKeyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that its ticks and finish callback no longer update this screen's
        // views after it is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * On delete, focus moves back one field and the field being left is cleared; the first field
     * just keeps focus. Returning false leaves the event unconsumed, so normal delete handling
     * still runs.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_DEL){
            switch(view.getId()){

                case R.id.et_otp_one:
                    et_otp_one.requestFocus();
                    break;
                case R.id.et_otp_two:
                    et_otp_one.requestFocus();
                    et_otp_two.setText("");
                    break;
                case R.id.et_otp_three:
                    et_otp_two.requestFocus();
                    et_otp_three.setText("");
                    break;
                case R.id.et_otp_four:
                    et_otp_three.requestFocus();
                    et_otp_four.setText("");
                    break;
            }
        }
        return false;
    }
}
