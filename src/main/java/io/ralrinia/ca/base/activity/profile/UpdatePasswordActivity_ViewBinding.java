/*
 * Wires the toolbar found in a source view into the update-password activity's field, and clears
 * that field on unbind; unbind can succeed only once per binding, since it nulls its own target
 * first.
 */
package io.ralrinia.ca.base.activity.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

public final class UpdatePasswordActivity_ViewBinding implements Unbinder {
  public UpdatePasswordActivity target;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
    this.target = target;

    target.updateProfileToolbar = Utils.findRequiredViewAsType(source, R.id.update_profile_toolbar, "field 'updateProfileToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateProfileToolbar = null;
  }
}
