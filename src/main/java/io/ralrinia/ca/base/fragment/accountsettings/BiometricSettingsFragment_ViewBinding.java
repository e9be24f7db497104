/*
 * Assigns the biometric settings switch from a source view to the fragment's field and clears it
 * on unbind; the lookup fails if the view is absent or not a SwitchCompat.
 */
package io.ralrinia.ca.base.fragment.accountsettings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

public final class BiometricSettingsFragment_ViewBinding implements Unbinder {
    public BiometricSettingsFragment target;

    public BiometricSettingsFragment_ViewBinding(BiometricSettingsFragment target, View source) {
        this.target = target;

        target.biometricSwitch = Utils.findRequiredViewAsType(source, R.id.biometric_settings_enable_switch, "field 'biometricSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        BiometricSettingsFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.biometricSwitch = null;
    }
}
