/*
 * Binds the checkout screen's views onto a CheckoutFragment and routes place-order button clicks
 * to its onClickPlaceOrderButton. The constructor fetches the toolbar, Epoxy list, button and
 * order-total views from the inflated root. The button view is kept in clickableView so unbind can
 * remove the listener installed here. unbind must run only once: it nulls the six fields, then
 * detaches the click listener, and a second call throws.
 */
package io.ralrinia.ca.base.patron.checkout;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.compass_canada.boost.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class CheckoutFragment_ViewBinding implements Unbinder {
  public CheckoutFragment target;

  public View clickableView;

  public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_checkout, "field 'toolbar'", PatronMaterialToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.epoxy_recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
    // The button is looked up once as a plain View, then cast for the field and reused for the
    // listener. The message names both the field and the method, so a missing id points at either
    // use.
    View view = Utils.findRequiredView(source, R.id.place_order_button, "field 'placeOrderButton' and method 'onClickPlaceOrderButton'");
    target.placeOrderButton = Utils.castView(view, R.id.place_order_button, "field 'placeOrderButton'", MaterialButton.class);
    clickableView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before it re-enables
    // after the previous one, so a quick double tap does not call onClickPlaceOrderButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlaceOrderButton();
      }
    });
    target.totalItemViewContainer = Utils.findRequiredViewAsType(source, R.id.total_item_view_container, "field 'totalItemViewContainer'", ConstraintLayout.class);
    target.totalItemsTextView = Utils.findRequiredViewAsType(source, R.id.txt_total_items_with_param, "field 'totalItemsTextView'", MaterialTextView.class);
    target.totalItemPriceTextView = Utils.findRequiredViewAsType(source, R.id.txt_total_item_price, "field 'totalItemPriceTextView'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
    CheckoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.placeOrderButton = null;
    target.totalItemViewContainer = null;
    target.totalItemsTextView = null;
    target.totalItemPriceTextView = null;

    // The anonymous listener captures the fragment. Clearing it detaches the fragment from the
    // button, which would otherwise keep calling into a fragment whose fields are now null.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
