/*
 * String-only wrapper over the private "bandlaguda_prefs" SharedPreferences file. Every instance
 * opens that same file through the application context, so values set through one instance are
 * read by the next.
 */
package vmax.com.bandlaguda.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("bandlaguda_prefs", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        // not cached: a cached helper would outlive its Context
        return new PreferenceHelper(context);
    }

    public String getPref(String key) {
        // A missing key reads as "".
        return preferences.getString(key, "");
    }

    public void setPref(String key, String value) {
        // apply() saves asynchronously and returns at once.
        preferences.edit().putString(key, value).apply();
    }
}
