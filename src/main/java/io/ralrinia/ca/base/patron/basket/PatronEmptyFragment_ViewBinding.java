/*
 * Assigns the empty-basket screen's call-to-action button and toolbar onto a PatronEmptyFragment
 * from an inflated root view, and nulls both in unbind.
 */
package io.ralrinia.ca.base.patron.basket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.button.MaterialButton;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class PatronEmptyFragment_ViewBinding implements Unbinder {
  public PatronEmptyFragment target;

  public PatronEmptyFragment_ViewBinding(PatronEmptyFragment target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.material_button_CTA, "field 'button'", MaterialButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_empty, "field 'toolbar'", PatronMaterialToolbar.class);
  }

  @Override
  public void unbind() {
    PatronEmptyFragment target = this.target;
    // Nulling target before the fields makes a repeated unbind fail here rather than succeed a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.toolbar = null;
  }
}
