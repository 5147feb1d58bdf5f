/*
 * Static helpers that take a Context: a short toast and a connectivity check.
 */
package vmax.com.bandlaguda.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CommonUtils {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null and the result is
        // offline; otherwise the result is whether that network is connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
