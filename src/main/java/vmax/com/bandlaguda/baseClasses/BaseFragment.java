/*
 * Gives fragments the same lazily built progress dialog and login preference lookup as
 * BaseActivity, using the host activity as the Context.
 */
package vmax.com.bandlaguda.baseClasses;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.classes.PreferenceHelper;

public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    protected void showDialogs() {
        if (progressDialog == null) {
            // The dialog is bound to the activity that hosts the fragment at the first call, and
            // it is kept for later calls.
            progressDialog = new ProgressDialog(getActivity());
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

    protected String getPreferLogin(String key) {
        return PreferenceHelper.getInstance(getActivity()).getPref(key);
    }
}
