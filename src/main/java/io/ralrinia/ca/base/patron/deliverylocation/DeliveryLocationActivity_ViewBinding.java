/*
 * Copies three views from a layout into fields of DeliveryLocationActivity and later clears them.
 * The constructor finds each view by id under the given root view, failing if one is absent or of
 * the wrong type; unbind then drops the target and nulls the fields, and works once per binding.
 */
package io.ralrinia.ca.base.patron.deliverylocation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.textview.MaterialTextView;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class DeliveryLocationActivity_ViewBinding implements Unbinder {
  public DeliveryLocationActivity deliveryLocationActivity;

  public DeliveryLocationActivity_ViewBinding(DeliveryLocationActivity target, View source) {
    this.deliveryLocationActivity = target;

    target.deliveryLocationRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_deliveryLocation, "field 'deliveryLocationRecyclerView'", RecyclerView.class);
    target.deliveryLocationToolbar = Utils.findRequiredViewAsType(source, R.id.deliveryLocationToolbar, "field 'deliveryLocationToolbar'", PatronMaterialToolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
    DeliveryLocationActivity target = deliveryLocationActivity;
    // A second unbind finds the target already nulled and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    deliveryLocationActivity = null;

    target.deliveryLocationRecyclerView = null;
    target.deliveryLocationToolbar = null;
    target.title = null;
  }
}
