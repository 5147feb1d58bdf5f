/*
 * Connects RegisterActivity's seven view fields, including the progress bar, to the views under
 * the given root, looked up by id. ButterKnife's bind call in the activity locates and uses this
 * class.
 */
package vmax.com.bandlaguda.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.bandlaguda.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    /**
     * A missing id or a view of another type makes the lookup throw, so the layout must contain
     * every id listed here with the matching widget type.
     */
    public RegisterActivity_ViewBinding(RegisterActivity activity, View view) {
        activity.back_button = Utils.findRequiredViewAsType(view,
                R.id.back_button, "field 'back_button'", Button.class);
        activity.account_button = Utils.findRequiredViewAsType(view,
                R.id.account_button, "field 'account_button'", TextView.class);
        activity.et_user_name = Utils.findRequiredViewAsType(view,
                R.id.et_user_name, "field 'et_user_name'", EditText.class);
        activity.et_mobile_no = Utils.findRequiredViewAsType(view,
                R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
        activity.et_e_mail = Utils.findRequiredViewAsType(view,
                R.id.et_e_mail, "field 'et_e_mail'", EditText.class);
        activity.log_up_button = Utils.findRequiredViewAsType(view,
                R.id.log_up_button, "field 'log_up_button'", Button.class);

        activity.progress = Utils.findRequiredViewAsType(view,
                R.id.progress, "field 'progress'", ProgressBar.class);
    }

    /**
     * Left empty, so nothing is released or nulled when unbinding, and the fields keep pointing at
     * the views.
     */
    @Override
    public void unbind() {
    }
}
