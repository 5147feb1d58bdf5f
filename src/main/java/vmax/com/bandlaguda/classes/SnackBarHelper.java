/*
 * Shows a short Snackbar with the message, anchored from the given view.
 */
package vmax.com.bandlaguda.classes;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarHelper {

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
