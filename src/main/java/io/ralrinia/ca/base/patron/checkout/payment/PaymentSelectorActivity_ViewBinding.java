/*
 * Fetches the toolbar and the RecyclerView with id list from an inflated root and stores them on a
 * PaymentSelectorActivity. unbind nulls both and throws if it is called a second time.
 */
package io.ralrinia.ca.base.patron.checkout.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class PaymentSelectorActivity_ViewBinding implements Unbinder {
  public PaymentSelectorActivity target;

  public PaymentSelectorActivity_ViewBinding(PaymentSelectorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", PatronMaterialToolbar.class);
    // The field is named recycleView while the id is list, so renaming either one means changing
    // this lookup and the field name in the error string.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleView = null;
  }
}
