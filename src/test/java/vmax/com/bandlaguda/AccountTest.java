/*
 * Robolectric tests that drive the real login, registration, OTP and logout screens through their
 * buttons and fields, then check toasts, started intents and stored preferences. The helpers build
 * on each other: login types an entry and presses the button, otpScreen follows the started intent
 * to OTPActivity, and signIn also fills in the code from ApiServer.lastOtp and opens MainActivity.
 * Tests share the static ApiConfig.baseUrl. One test repoints it mid-way to a server that answers
 * with no body. After that point, only screens opened later use the new server.
 */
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

import stubs.ApiServer;
import vmax.com.bandlaguda.activities.Login;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.activities.OTPActivity;
import vmax.com.bandlaguda.activities.OTPRegisterActivity;
import vmax.com.bandlaguda.activities.RegisterActivity;
import vmax.com.bandlaguda.classes.PreferenceHelper;
import vmax.com.bandlaguda.retrofit_service.ApiConfig;

public class AccountTest extends AppTestBase {

    // Login with `typed` in its field and "Login" pressed
    private static Login login(String typed) {
        Login login = start(Login.class, new Intent());
        ((EditText) login.findViewById(R.id.et_mobile_no)).setText(typed);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Reads through the application's PreferenceHelper. Cleared keys come back as "", which the
     * tests compare against.
     */
    private static String pref(String key) {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getPref(key);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * The code must have at least four characters; each one goes into its own box. For example,
     * "1234" puts "1", "2", "3" and "4" into the four fields before verification is pressed.
     */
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
        enterOtp(otp, ApiServer.lastOtp(typed));
        return next(otp, MainActivity.class);
    }

    @Test
    public void signInWithMobileAndResendOtpAfterCountdown() {
        OTPActivity otp = otpScreen("9876543210");
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        TextView resend = otp.findViewById(R.id.resent_otp);
        // performClick returns false when no click listener runs, so during the countdown the
        // resend label has no listener.
        assertFalse("resend works only after the countdown", resend.performClick());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // After 30 of the simulated seconds, 29 or 30 remain, which puts the full countdown at
        // about 60 seconds.
        assertTrue(text(otp, R.id.count_txt).matches("will be enable in (29|30) seconds"));
        // This brings the total to 61 seconds, past the end of the countdown.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // The toast is reset so that waitFor only stops on the toast from the new request, not the
        // earlier one.
        ShadowToast.reset();
        assertTrue(resend.performClick());
        waitFor("the new OTP", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        // A resend empties the OTP boxes.
        assertEquals("", text(otp, R.id.et_otp_one));
        assertEquals("the code is read from the SMS, not kept", "", pref("OTP"));
        enterOtp(otp, ApiServer.lastOtp("9876543210"));
        // Tile 16 opens a form that is prefilled from the signed-in account's name and mobile
        // number.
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
        assertEquals("the code is read from the SMS, not kept", "", pref("OTP"));
        // Both the mobile and mail OTP fields take the code last issued for this number.
        type(otp, R.id.et_mobile_no, ApiServer.lastOtp("9000000001"));
        type(otp, R.id.et_e_mail, ApiServer.lastOtp("9000000001"));
        otp.findViewById(R.id.log_up_button).performClick();
        next(otp, MainActivity.class);
        // The name typed on the registration screen is the one saved as USER_NAME.
        assertEquals("Anil Rao", pref("USER_NAME"));
    }

    @Test
    public void logoutClearsLoginAndOpensLogin() {
        // Signing in with a mail address still stores the account's mobile number as USER_ID.
        MainActivity main = signIn("ravi.kumar@example.com");
        assertEquals("9876543210", pref("USER_ID"));
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertEquals("Bandlaguda", text(next(main, Login.class), R.id.heading));
        // Logging out both opens Login and finishes MainActivity, so back cannot return to it.
        assertTrue(main.isFinishing());
        assertEquals("", pref("USER_ID"));
        assertEquals("", pref("USER_NAME"));
    }

    @Test
    public void loginFieldChecks() {
        // Each row pairs an input with its expected toast. The inputs are empty, too short, a
        // ten-digit number starting with 5, and a mail address with no dot after the @.
        String[][] cases = {{"", "Enter mobile no / mail"}, {"12345", "Please Enter valid phone number"},
                {"5876543210", "Please Enter valid phone number"}, {"ravi@example", "Please Enter valid email address"}};
        for (String[] c : cases) {
            Login login = login(c[0]);
            // The toast is only posted once the main looper runs.
            ShadowLooper.idleMainLooper();
            // The input is the assertion message, so a failure names the case that broke.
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
        // The number carried over from login cannot be edited here.
        assertFalse(register.findViewById(R.id.et_mobile_no).isEnabled());
        assertEquals("", text(register, R.id.et_user_name));
        // The button text is the visible difference between confirming known details and a fresh
        // registration.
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
        // Each row holds name, mobile, mail and the expected toast. All three fields are retyped
        // for every case so that nothing carries over from the previous one.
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

    // `action`, answered with no body: the screen shows the answer's status
    private static void answeredEmpty(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor("the status", () -> "No Content".equals(ShadowToast.getTextOfLatestToast()));
    }

    // resend tapped (answered with no body when `asks`): it greys out, and comes back after the countdown
    private static void resendComesBack(Activity screen, boolean asks) {
        TextView resend = screen.findViewById(R.id.resent_otp);
        if (asks) answeredEmpty(resend::performClick); else resend.performClick();
        assertFalse(resend.isClickable());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue("resend comes back after the countdown", resend.isClickable());
    }

    @Test
    public void answersWithNoBodyShowTheStatusAndResendComesBack() {
        // Only the started intent is consumed; the screen it names is not opened.
        started(login("9123456780")); // login_status 1: OTPRegisterActivity's resend registers again
        // From here on, every request gets status 204 with a null body. Each screen below is
        // opened after this switch.
        ApiConfig.baseUrl = emptyAnswers(204);
        OTPActivity otp = start(OTPActivity.class, new Intent());
        answeredEmpty(() -> enterOtp(otp, "1234"));
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("mobile", "9123456780"));
        answeredEmpty(() -> register.findViewById(R.id.log_up_button).performClick());
        OTPRegisterActivity otpRegister = start(OTPRegisterActivity.class, new Intent());
        type(otpRegister, R.id.et_mobile_no, "1234");
        type(otpRegister, R.id.et_e_mail, "1234");
        answeredEmpty(() -> otpRegister.findViewById(R.id.log_up_button).performClick());
        // Runs out every countdown started so far, so each resend check below begins with the
        // label clickable.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        resendComesBack(otp, true);
        resendComesBack(otpRegister, true);
        answeredEmpty(() -> login("9876543210")); // clears login_status, as for a new user: nothing to resend
        // With no request expected, the resend label must still grey out and come back.
        resendComesBack(otpRegister, false);
    }
}
