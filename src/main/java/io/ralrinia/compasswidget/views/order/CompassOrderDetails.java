/*
 * Custom view that inflates an order-history layout into itself and offers setters that write
 * text, text color and visibility into its child views. Both constructors run init, which inflates
 * the layout and then looks up each child by id. Every setter depends on those lookups, so each id
 * must exist in the layout, or its field stays null and the setter that uses it throws.
 */
package io.ralrinia.compasswidget.views.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;
import io.ralrinia.compasswidget.utils.CurrencyFormatter;

import androidx.core.content.ContextCompat;

/**
 * View for one order-history entry; its child views are bound by both
 * constructors.
 */
public class CompassOrderDetails extends LinearLayout {

    /**
     * These fields are public, so callers can change the child views directly as well as through
     * the setters below.
     */
    public AppCompatTextView orderHistoryBrandname, orderHistoryItemSize, orderHistoryUnitName, orderHistoryDate, orderHistoryPickUpDate, orderHistoryItemText, pastOrders, activeOrders;
    public LinearLayout noOrderLl;

    public CompassOrderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompassOrderDetails(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // findViewById calls that follow search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.order_details, this);
        orderHistoryBrandname = findViewById(R.id.orderHistoryBrandname);
        orderHistoryItemSize = findViewById(R.id.orderHistoryItemSize);
        orderHistoryUnitName = findViewById(R.id.orderHistoryUnitName);
        orderHistoryDate = findViewById(R.id.orderHistoryDate);
        orderHistoryPickUpDate = findViewById(R.id.orderHistoryPickUpDate);
        orderHistoryItemText = findViewById(R.id.orderHistoryItemText);
        noOrderLl = findViewById(R.id.noOrderLl);
        pastOrders = findViewById(R.id.pastOrders);
        activeOrders = findViewById(R.id.activeOrders);
    }

    public void setBrandName(String brandName) {
        // A null brandName throws here. The upper-casing uses the device's default locale.
        orderHistoryBrandname.setText(brandName.toUpperCase());
    }

    /**
     * A leading space is added to the amount before formatting, and the result is appended to
     * label. For amount 4.5 the converter receives " 4.5". The count is shown as plain digits.
     */
    public void setOrderHistoryItemSize(int orderItemSize, String label, double amount) {
        orderHistoryItemSize.setText(String.valueOf(orderItemSize));
        orderHistoryItemText.setText(label + CurrencyFormatter.currencyConverter(" "+amount));
    }

    public void setOrderHistoryUnitName(String unitName) {
        orderHistoryUnitName.setText(unitName);
    }

    public void setOrderHistoryDate(String date) {
        orderHistoryDate.setText(date);
    }

    public void setOrderHistoryPickUpDate(String pickUpDate) {
        orderHistoryPickUpDate.setText(pickUpDate);
    }

    /**
     * The no-order container is only toggled with VISIBLE and GONE, never INVISIBLE, so when it is
     * hidden it takes up no layout space.
     */
    public void showNoorder() {
        noOrderLl.setVisibility(VISIBLE);
    }

    public void hideNoorder() {
        noOrderLl.setVisibility(GONE);
    }

    /**
     * This and pickUpTodayBColor both recolor the same date view, so whichever is called last sets
     * the color.
     */
    public void pickUpTodayColor(Context context){
        orderHistoryDate.setTextColor(ContextCompat.getColor(context, R.color.main_color1));
    }

    public void pickUpTodayBColor(Context context){
        orderHistoryDate.setTextColor(ContextCompat.getColor(context, R.color.supplementary_color4));
    }

    public void showActiveOrder() {
        activeOrders.setVisibility(VISIBLE);
    }

    public void showPastOrder() {
        pastOrders.setVisibility(VISIBLE);
    }

    /**
     * Uses GONE, so the past-orders view gives up its space.
     */
    public void hidePasteOrder() {
        pastOrders.setVisibility(GONE);
    }

}
