/*
 * Connects OrderConfirmationActivity's view fields to the views inside a given source view by id,
 * checking each view's type. The constructor assigns every field, and unbind sets each one back to
 * null and drops the target, so unbind may be called only once per binding.
 */
package io.ralrinia.ca.base.activity.order;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.ViewBasketWidget;

public class OrderConfirmationActivity_ViewBinding implements Unbinder
{

    public OrderConfirmationActivity target;

    public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the source or the view is of
        // another type; the quoted field name goes into that error.
        target.orderConfirmationToolbar = Utils.findRequiredViewAsType(source, R.id.orderconfirmation_toolbar, "field 'orderConfirmationToolbar'", CompassToolBarBackPressWidget.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.order_txt_name, "field 'txtName'", AppCompatTextView.class);
        target.txtOrderTimeDetails = Utils.findRequiredViewAsType(source, R.id.order_txt_pickup, "field 'txtOrderTimeDetails'", AppCompatTextView.class);
        target.txtBrand = Utils.findRequiredViewAsType(source, R.id.order_txt_brandname, "field 'txtBrand'", AppCompatTextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.order_txt_brandLocation, "field 'txtAddress'", AppCompatTextView.class);
        target.orderTxtViewOrder = Utils.findRequiredViewAsType(source, R.id.order_txt_vieworder, "field 'orderTxtViewOrder'", AppCompatTextView.class);
        target.imageOrderConfirmation = Utils.findRequiredViewAsType(source, R.id.img_orderconfirmation, "field 'imageOrderConfirmation'", ImageView.class);
        target.deliveryToTextView = Utils.findRequiredViewAsType(source, R.id.order_txt_delivery_to, "field 'deliveryToTextView'", AppCompatTextView.class);
        target.txtDeliveryLocation = Utils.findRequiredViewAsType(source, R.id.order_txt_deliveryLocation, "field 'txtDeliveryLocation'", AppCompatTextView.class);
        target.btnHome = Utils.findRequiredViewAsType(source, R.id.order_btn_home, "field 'btnHome'", ViewBasketWidget.class);
        target.orderMealPlanBalance = Utils.findRequiredViewAsType(source, R.id.orderMealPlanBalance, "field 'orderMealPlanBalance'", AppCompatTextView.class);
        target.orderDeliveryOrPickUpInstruction = Utils.findRequiredViewAsType(source, R.id.order_txt_deliveryInstruction, "field 'orderDeliveryOrPickUpInstruction'", AppCompatTextView.class);
    }

    @Override
    public void unbind()
    {
        OrderConfirmationActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so any later unbind call is caught by the check
        // above.
        this.target = null;

        // Nulling every bound field stops the activity from keeping references to views it no
        // longer uses.
        target.orderConfirmationToolbar = null;
        target.txtName = null;
        target.txtOrderTimeDetails = null;
        target.txtBrand = null;
        target.txtAddress = null;
        target.orderTxtViewOrder = null;
        target.imageOrderConfirmation = null;
        target.deliveryToTextView = null;
        target.txtDeliveryLocation = null;
        target.btnHome = null;
        target.orderMealPlanBalance = null;
        target.orderDeliveryOrPickUpInstruction = null;
    }
}
