/*
 * Binds the basket screen's views onto a BasketDetailFragment: a toolbar, an Epoxy recycler list,
 * the check-out button, two total text views and their container. Lookups run against the passed
 * root view, which must already hold all six ids, and a missing id or wrong view type makes the
 * constructor throw. This binding attaches no listener to the check-out button.
 */
package io.ralrinia.ca.base.patron.basket;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.compass_canada.boost.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class BasketDetailFragment_ViewBinding implements Unbinder {
  public BasketDetailFragment target;

  public BasketDetailFragment_ViewBinding(BasketDetailFragment target, View source) {
    this.target = target;

    target.toolbarCart = Utils.findRequiredViewAsType(source, R.id.toolbar_cart, "field 'toolbarCart'", PatronMaterialToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EpoxyRecyclerView.class);
    target.checkOutButton = Utils.findRequiredViewAsType(source, R.id.check_out_button, "field 'checkOutButton'", MaterialButton.class);
    target.totalItemsTextView = Utils.findRequiredViewAsType(source, R.id.txt_total_items_with_param, "field 'totalItemsTextView'", MaterialTextView.class);
    target.totalItemPriceTextView = Utils.findRequiredViewAsType(source, R.id.txt_total_item_price, "field 'totalItemPriceTextView'", MaterialTextView.class);
    target.totalItemViewContainer = Utils.findRequiredViewAsType(source, R.id.total_item_view_container, "field 'totalItemViewContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BasketDetailFragment target = this.target;
    // Reading and clearing this.target first makes unbind single-use. A second call throws, and
    // after the first call the fragment keeps no references to the six views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarCart = null;
    target.recyclerView = null;
    target.checkOutButton = null;
    target.totalItemsTextView = null;
    target.totalItemPriceTextView = null;
    target.totalItemViewContainer = null;
  }
}
