/*
 * Binds BrandModifierActivity's toolbar field to its layout view by ID and clears it on unbind.
 * Construction throws if the toolbar ID is missing, and unbind() works only once per binding.
 */
package io.ralrinia.ca.base.activity.brandmodifier;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

public class BrandModifierActivity_ViewBinding implements Unbinder {
  public BrandModifierActivity target;

  public BrandModifierActivity_ViewBinding(BrandModifierActivity target, View source) {
    this.target = target;

    target.brandItemModifierToolbar = Utils.findRequiredViewAsType(source, R.id.brand_item_modifier_toolbar, "field 'brandItemModifierToolbar'", CompassToolBarBackPressWidget.class);
  }

  @Override
  public void unbind() {
    BrandModifierActivity target = this.target;
    // Nulling target before clearing the field makes any second unbind() call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandItemModifierToolbar = null;
  }
}
