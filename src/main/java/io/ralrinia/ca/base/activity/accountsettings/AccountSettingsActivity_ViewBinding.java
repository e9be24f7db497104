/*
 * Looks up the account settings toolbar and fragment container in the given view and assigns them
 * to the activity's fields through Utils.findRequiredViewAsType. unbind clears those fields and
 * drops its own target reference, so a second call throws IllegalStateException.
 */
package io.ralrinia.ca.base.activity.accountsettings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

public final class AccountSettingsActivity_ViewBinding implements Unbinder {
    public AccountSettingsActivity target;

    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.account_settings_toolbar, "field 'toolbar'",
                CompassToolBarBackPressWidget.class);

        target.fragmentContainer = Utils.findRequiredViewAsType(source,
                R.id.account_settings_fragment_container,
                "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before the views are cleared, so
        // the null check also guards against a repeated unbind.
        AccountSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.fragmentContainer = null;
    }
}
