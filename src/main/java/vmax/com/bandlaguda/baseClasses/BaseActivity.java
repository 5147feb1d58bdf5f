/*
 * Gives activities shared helpers: one lazily built progress dialog that cannot be cancelled,
 * login preferences read and written through PreferenceHelper, toasts, keyboard hiding and a
 * network check through CommonUtils.
 */
package vmax.com.bandlaguda.baseClasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import vmax.com.bandlaguda.classes.CommonUtils;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    protected void showDialog() {
        // The dialog is built once per activity and then reused, so repeated showDialog calls
        // never stack dialogs; the message and the non-cancellable flags are set only at that
        // first build.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void setPreferLogin(String key, String value) {
        PreferenceHelper.getInstance(this).setPref(key, value);
    }

    protected String getPreferLogin(String key) {
        return PreferenceHelper.getInstance(this).getPref(key);
    }

    protected void showToastMessage(String message) {
        CommonUtils.showToastMessage(this, message);
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected boolean isNetworkAvailable() {
        return CommonUtils.isNetworkAvailable(this);
    }
}
