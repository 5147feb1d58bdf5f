package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vmax.com.bandlaguda.activities.Login;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.activities.OTPActivity;
import vmax.com.bandlaguda.activities.OTPRegisterActivity;
import vmax.com.bandlaguda.activities.RegisterActivity;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class AccountTest extends AppTestBase {

    // Login with `typed` in its field and "Login" pressed
    private static Login login(String typed) {
        Login login = start(Login.class, new Intent());
        ((EditText) login.findViewById(R.id.et_mobile_no)).setText(typed);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private static String pref(String key) {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getPref(key);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void enterOtp(OTPActivity otp, String code) {
        int[] ids = {R.id.et_otp_one, R.id.et_otp_two, R.id.et_otp_three, R.id.et_otp_four};
        for (int i = 0; i < 4; i++) type(otp, ids[i], code.substring(i, i + 1));
        otp.findViewById(R.id.btn_otp_verification).performClick();
    }

    private static OTPActivity otpScreen(String typed) {
        Login login = login(typed);
        return next(login, OTPActivity.class);
    }

    private static MainActivity signIn(String typed) {
        OTPActivity otp = otpScreen(typed);
        enterOtp(otp, pref("OTP"));
        return next(otp, MainActivity.class);
    }

    @Test
    public void signInWithMobileAndResendOtpAfterCountdown() {
        OTPActivity otp = otpScreen("9876543210");
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        TextView resend = otp.findViewById(R.id.resent_otp);
        assertFalse("resend works only after the countdown", resend.performClick());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(text(otp, R.id.count_txt).matches("will be enable in (29|30) seconds"));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        ShadowToast.reset();
        assertTrue(resend.performClick());
        waitFor("the new OTP", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(otp, R.id.et_otp_one));
        enterOtp(otp, pref("OTP"));
        View suggestion = openTile(next(otp, MainActivity.class), 16).getView();
        assertEquals("Ravi Kumar", text(suggestion, R.id.et_name_idea));
        assertEquals("9876543210", text(suggestion, R.id.et_mobileNumber_idea));
    }

    @Test
    public void registerUnknownNumberWithMobileAndMailOtp() {
        Login login = login("9000000001");
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("9000000001", text(register, R.id.et_mobile_no));
        type(register, R.id.et_user_name, "Anil Rao");
        type(register, R.id.et_e_mail, "anil.rao@example.com");
        register.findViewById(R.id.log_up_button).performClick();
        OTPRegisterActivity otp = next(register, OTPRegisterActivity.class);
        type(otp, R.id.et_mobile_no, pref("OTP"));
        type(otp, R.id.et_e_mail, pref("OTP"));
        otp.findViewById(R.id.log_up_button).performClick();
        next(otp, MainActivity.class);
        assertEquals("Anil Rao", pref("USER_NAME"));
    }

    @Test
    public void logoutClearsLoginAndOpensLogin() {
        MainActivity main = signIn("ravi.kumar@example.com");
        assertEquals("9876543210", pref("USER_ID"));
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals("Bandlaguda", text(next(main, Login.class), R.id.heading));
        assertTrue(main.isFinishing());
        assertEquals("", pref("USER_ID"));
        assertEquals("", pref("USER_NAME"));
    }

    @Test
    public void loginFieldChecks() {
        String[][] cases = {{"", "Enter mobile no / mail"}, {"12345", "Please Enter valid phone number"},
                {"5876543210", "Please Enter valid phone number"}, {"ravi@example", "Please Enter valid email address"}};
        for (String[] c : cases) {
            Login login = login(c[0]);
            ShadowLooper.idleMainLooper();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void loginAnswersLeadToRegisterWhenNotSignedUp() {
        Login login = login("9123456780"); // 102, login_status 1: confirm the details
        RegisterActivity confirm = next(login, RegisterActivity.class);
        assertEquals("Please confirm your details", ShadowToast.getTextOfLatestToast());
        assertEquals("Sita Devi", text(confirm, R.id.et_user_name));
        assertEquals("9123456780", text(confirm, R.id.et_mobile_no));
        assertEquals("Confirm", text(confirm, R.id.log_up_button));

        login = login("9000000002"); // unknown
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("9000000002", text(register, R.id.et_mobile_no));
        assertFalse(register.findViewById(R.id.et_mobile_no).isEnabled());
        assertEquals("", text(register, R.id.et_user_name));
        assertEquals("Register", text(register, R.id.log_up_button));
    }

    @Test
    public void wrongOtpShowsServerMessage() {
        OTPActivity otp = otpScreen("9876543210");
        enterOtp(otp, "0000");
        waitFor("the answer", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void createAccountFromLoginAndRegisterFieldErrors() {
        Login login = start(Login.class, new Intent());
        login.findViewById(R.id.create_account_button).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        String[][] cases = {{"", "9000000003", "", "Please Enter User Name"},
                {"Anil", "", "", "Please Enter Contact Number"}, {"Anil", "12345", "", "Please Enter valid phone number"},
                {"Anil", "9000000003", "anil@", "Invalid email address"}};
        for (String[] c : cases) {
            type(register, R.id.et_user_name, c[0]);
            type(register, R.id.et_mobile_no, c[1]);
            type(register, R.id.et_e_mail, c[2]);
            register.findViewById(R.id.log_up_button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(register).getNextStartedActivity());
        }
    }
}
