// The README's start command: runs the app here, under Robolectric (its host on these machines), against the
// stand-ins of stubs/ (ApiServer, TaxSoapServer): opens the launcher activity (Login), signs in with -Dmobile
// (a registered number by default) as a user would, and prints each screen it reaches.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.activities.Login;
import vmax.com.bandlaguda.activities.OTPActivity;
import vmax.com.bandlaguda.retrofit_service.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws InterruptedException {
        ApiConfig.baseUrl = ApiServer.start();
        TaxSoapServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Login.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        show(screen);
        String mobile = System.getProperty("mobile", "9876543210");
        ((EditText) screen.findViewById(R.id.et_mobile_no)).setText(mobile);
        screen.findViewById(R.id.login_button).performClick();
        screen = next(screen);
        show(screen);
        if (screen instanceof OTPActivity) {
            String otp = ApiServer.lastOtp(mobile);
            System.out.println("OTP issued by the stand-in: " + otp);
            int[] digits = {R.id.et_otp_one, R.id.et_otp_two, R.id.et_otp_three, R.id.et_otp_four};
            for (int i = 0; i < 4; i++) {
                ((EditText) screen.findViewById(digits[i])).setText(otp.substring(i, i + 1));
            }
            screen.findViewById(R.id.btn_otp_verification).performClick();
            screen = next(screen);
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            show(screen);
        }
    }

    // waits for the screen `from` opens and starts it
    private static Activity next(Activity from) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(asActivity(intent), intent).setup().get();
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("no next screen; last message: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> asActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName()
                + (ShadowToast.getTextOfLatestToast() != null ? "  (message: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
