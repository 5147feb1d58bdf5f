/*
 * Fills Login's five view fields by looking up each id in the source view and casting the result
 * to the field's declared type. ButterKnife.bind(this) in Login's onCreate uses this class, so
 * each id must exist in activity_login with a matching widget type, or binding throws before any
 * listener is attached.
 */
package vmax.com.bandlaguda.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vmax.com.bandlaguda.R;

public class Login_ViewBinding implements Unbinder {
    public Login_ViewBinding(Login target, View source) {
        target.create_account_button = Utils.findRequiredViewAsType(source, R.id.create_account_button, "field 'create_account_button'", TextView.class);
        target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", Button.class);
        target.et_mobile_no = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
        target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", Button.class);
        target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
