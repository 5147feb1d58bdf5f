/*
 * Fills OTPActivity's eight view fields from the source view, each found by id and cast to its
 * declared widget type. ButterKnife.bind(this) in OTPActivity's onCreate creates this binding, so
 * every field is set before the listeners there are attached. A missing id or a mismatched widget
 * type makes the lookup throw while binding.
 */
package vmax.com.bandlaguda.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.bandlaguda.R;

public class OTPActivity_ViewBinding implements Unbinder {
    /**
     * Each id must exist in the activity_o_t_p layout with the widget type named here.
     */
    public OTPActivity_ViewBinding(OTPActivity target, View source) {
        target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", Button.class);
        target.et_otp_one = Utils.findRequiredViewAsType(source, R.id.et_otp_one, "field 'et_otp_one'", EditText.class);
        target.et_otp_two = Utils.findRequiredViewAsType(source, R.id.et_otp_two, "field 'et_otp_two'", EditText.class);
        target.et_otp_three = Utils.findRequiredViewAsType(source, R.id.et_otp_three, "field 'et_otp_three'", EditText.class);
        target.et_otp_four = Utils.findRequiredViewAsType(source, R.id.et_otp_four, "field 'et_otp_four'", EditText.class);
        target.btn_otp_verification = Utils.findRequiredViewAsType(source, R.id.btn_otp_verification, "field 'btn_otp_verification'", Button.class);
        target.resent_otp = Utils.findRequiredViewAsType(source, R.id.resent_otp, "field 'resent_otp'", TextView.class);
        target.count_txt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'count_txt'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
