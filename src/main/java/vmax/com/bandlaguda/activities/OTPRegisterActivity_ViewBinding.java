/*
 * Connects OTPRegisterActivity's six view fields to the views under the given root, looked up by
 * id. ButterKnife's bind call in the activity locates and uses this class.
 */
package vmax.com.bandlaguda.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.bandlaguda.R;

public class OTPRegisterActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is absent or the view is not the requested type, so a layout
     * mismatch fails at bind time rather than as a later null.
     */
    public OTPRegisterActivity_ViewBinding(OTPRegisterActivity activity, View view) {
        activity.et_mobile_no = Utils.findRequiredViewAsType(view,
                R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
        activity.et_e_mail = Utils.findRequiredViewAsType(view,
                R.id.et_e_mail, "field 'et_e_mail'", EditText.class);

        activity.log_up_button = Utils.findRequiredViewAsType(view,
                R.id.log_up_button, "field 'log_up_button'", Button.class);
        activity.resent_otp = Utils.findRequiredViewAsType(view,
                R.id.resent_otp, "field 'resent_otp'", TextView.class);
        activity.count_txt = Utils.findRequiredViewAsType(view,
                R.id.count_txt, "field 'count_txt'", TextView.class);
        activity.back_button = Utils.findRequiredViewAsType(view,
                R.id.back_button, "field 'back_button'", Button.class);

    }

    /**
     * Does nothing, so the activity's fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
