/*
 * Fills the biometric-enable fragment's email field, password field and login button from a source
 * view, and nulls all three on unbind. Each lookup throws if its view id is missing or has a
 * different type, naming the field in the message.
 */
package io.ralrinia.ca.base.fragment.accountsettings;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.textfield.TextInputEditText;

public final class BiometricEnableLoginFragment_ViewBinding implements Unbinder {
    public BiometricEnableLoginFragment target;

    public BiometricEnableLoginFragment_ViewBinding(BiometricEnableLoginFragment target, View source) {
        this.target = target;

        target.emailField = Utils.findRequiredViewAsType(source, R.id.textInputEditText_login_email_address, "field 'emailField'", TextInputEditText.class);
        target.passwordfield = Utils.findRequiredViewAsType(source, R.id.textInputEditText_login_password, "field 'passwordfield'", TextInputEditText.class);
        target.authorizeButton = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'authorizeButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        BiometricEnableLoginFragment target = this.target;
        // The first unbind nulls target, so a repeat call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailField = null;
        target.passwordfield = null;
        target.authorizeButton = null;
    }
}
