/*
 * Binds eighteen views of an OrderStatusFragment's layout to its fields: text views for the
 * thank-you name, times, brand, location and instructions, two image views, two status containers,
 * basket and back-press widgets, an order detail view and an icon host frame. The constructor
 * fills every field at once, and unbind sets all of them back to null and drops the fragment
 * reference. A binding can be unbound only once.
 */
package io.ralrinia.ca.base.fragment.status;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.CompassOrderHistoryDetail;
import io.ralrinia.compasswidget.views.ViewBasketWidget;

public final class OrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  public OrderStatusFragment target;

  public OrderStatusFragment_ViewBinding(OrderStatusFragment target, View source) {
    this.target = target;

    // Each call fails right away if the id is absent or the view has another type, so a layout
    // change that drops one of these ids breaks binding of the whole screen rather than leaving a
    // single field null.
    target.thanksUserNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_thanks_name, "field 'thanksUserNameTextView'", AppCompatTextView.class);
    target.deliveredTimeStatusTextView = Utils.findRequiredViewAsType(source, R.id.text_view_delivered_status, "field 'deliveredTimeStatusTextView'", AppCompatTextView.class);
    target.timeStatusTextView = Utils.findRequiredViewAsType(source, R.id.text_view_time_status, "field 'timeStatusTextView'", AppCompatTextView.class);
    target.serviceTimeTextView = Utils.findRequiredViewAsType(source, R.id.text_view_service_time, "field 'serviceTimeTextView'", AppCompatTextView.class);
    target.brandNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_confirmation_brand_name, "field 'brandNameTextView'", AppCompatTextView.class);
    target.deliveryLocationTextView = Utils.findRequiredViewAsType(source, R.id.text_view_delivery_location, "field 'deliveryLocationTextView'", AppCompatTextView.class);
    target.locationDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_building_description, "field 'locationDescriptionTextView'", AppCompatTextView.class);
    target.pickupInstructionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_pick_up_instruction, "field 'pickupInstructionTextView'", AppCompatTextView.class);
    target.statusMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_view_order_status, "field 'statusMessageTextView'", AppCompatTextView.class);
    // The brand logo and status image are plain ImageView fields, so the cast checks against
    // ImageView rather than an AppCompat type.
    target.brandLogoImageView = Utils.findRequiredViewAsType(source, R.id.image_view_brand_logo, "field 'brandLogoImageView'", ImageView.class);
    target.orderStatusImageView = Utils.findRequiredViewAsType(source, R.id.image_view_status, "field 'orderStatusImageView'", ImageView.class);
    target.postOrderStatusLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_post_order_details_status_container, "field 'postOrderStatusLinearLayout'", LinearLayout.class);
    target.postOrderConfirmationStatusLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_post_order_confirmation_status_container, "field 'postOrderConfirmationStatusLinearLayout'", LinearLayout.class);
    // The custom widgets are cast to their own classes, so the layout must declare exactly these
    // types or subclasses of them.
    target.viewBasketWidget = Utils.findRequiredViewAsType(source, R.id.view_basket_widget, "field 'viewBasketWidget'", ViewBasketWidget.class);
    target.pressBackWidget = Utils.findRequiredViewAsType(source, R.id.back_press_widget, "field 'pressBackWidget'", CompassToolBarBackPressWidget.class);
    target.orderStatusDetailsView = Utils.findRequiredViewAsType(source, R.id.view_compass_order_status_detail, "field 'orderStatusDetailsView'", CompassOrderHistoryDetail.class);
    // The icon host is bound as FrameLayout; a layout giving this id to another ViewGroup type
    // would fail the cast.
    target.orderStatusIconsHost = Utils.findRequiredViewAsType(source, R.id.frame_layout_order_status_icons_host, "field 'orderStatusIconsHost'", FrameLayout.class);
    target.deliveryInstructionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_delivery_instruction, "field 'deliveryInstructionTextView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    OrderStatusFragment target = this.target;
    // Calling unbind twice throws, which surfaces a double teardown instead of hiding it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, so any further unbind hits the check
    // above.
    this.target = null;

    // Nulling every field lets the view hierarchy be freed while the fragment object lives on, and
    // makes later access to these fields fail on a null reference instead of touching stale views.
    target.thanksUserNameTextView = null;
    target.deliveredTimeStatusTextView = null;
    target.timeStatusTextView = null;
    target.serviceTimeTextView = null;
    target.brandNameTextView = null;
    target.deliveryLocationTextView = null;
    target.locationDescriptionTextView = null;
    target.pickupInstructionTextView = null;
    target.statusMessageTextView = null;
    target.brandLogoImageView = null;
    target.orderStatusImageView = null;
    target.postOrderStatusLinearLayout = null;
    target.postOrderConfirmationStatusLinearLayout = null;
    target.viewBasketWidget = null;
    target.pressBackWidget = null;
    target.orderStatusDetailsView = null;
    target.orderStatusIconsHost = null;
    target.deliveryInstructionTextView = null;
  }
}
