/*
 * Order-details row that pairs an Item, set through setItem, with views for name, quantity, price
 * and contents. onCheckCorrectionReason and setOrderDetailCellCorrectVisibility read that Item, so
 * setItem must come first or they throw NullPointerException. A row whose item has a basket
 * correction is drawn as flagged: "!" replaces the quantity and the correct action is hidden.
 * Otherwise the row shows the quantity in normal colors.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;
import io.ralrinia.compasswidget.responses.dh2.menu.Item;

import androidx.core.content.ContextCompat;

public class CompassOrderCellDetail extends LinearLayout {
    public Item aItem;
    public AppCompatTextView orderDetailCellItem;
    public AppCompatTextView orderDetailCellQty;
    public AppCompatTextView orderDetailCellRefundQty;
    public AppCompatTextView orderDetailCellPrice;
    public AppCompatTextView orderDetailCellItemRefundReason;
    public AppCompatTextView orderDetailCellItemContent;
    public AppCompatTextView orderDetailCellItemReorderMessage;
    public AppCompatTextView orderDetailCellCorrect;
    public LinearLayout orderDetailsLl;
    public AppCompatImageView orderDetailCellWarningIcon;

    public CompassOrderCellDetail(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_details_cell_row, this);
        orderDetailCellQty = findViewById(R.id.orderDetailCellQty);
        orderDetailCellRefundQty = findViewById(R.id.orderDetailCellRefundQty);
        orderDetailCellItem = findViewById(R.id.orderDetailCellItem);
        orderDetailCellPrice = findViewById(R.id.orderDetailCellPrice);
        orderDetailCellItemContent = findViewById(R.id.orderDetailCellItemContent);
        orderDetailCellItemRefundReason = findViewById(R.id.orderDetailCellItemRefundReason);
        orderDetailCellItemReorderMessage = findViewById(R.id.orderDetailCellItemReorderMessage);
        orderDetailCellWarningIcon = findViewById(R.id.orderDetailCellWarningIcon);
        orderDetailCellCorrect = findViewById(R.id.orderDetailCellCorrect);
    }

    public Item getItem() {
        return aItem;
    }

    public void onCheckCorrectionReason() {
        // Both branches set the quantity text, the background tint and the two text colors.
        // Calling this again after setItem therefore redraws those parts for the new item.
        if (aItem.getBasketItemCorrection() != null) {
            // corrected items hide the correct action and show "!" as quantity
            orderDetailCellCorrect.setVisibility(GONE);
            orderDetailCellQty.setText("!");
            // SRC_ATOP tints the existing background shape instead of replacing it.
            orderDetailCellQty.getBackground().setColorFilter(getResources().getColor(R.color.supplementary_color3), PorterDuff.Mode.SRC_ATOP);
            orderDetailCellPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.supplementary_color3));
            orderDetailCellItem.setTextColor(ContextCompat.getColor(getContext(), R.color.supplementary_color3));
        } else {
            // Appending "" turns the int quantity into text, so 3 becomes "3".
            orderDetailCellQty.setText(aItem.getQuantity() + "");
            orderDetailCellPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.supplementary_color5));
            orderDetailCellItem.setTextColor(ContextCompat.getColor(getContext(), R.color.supplementary_color5));
            orderDetailCellQty.getBackground().setColorFilter(getResources().getColor(R.color.main_color1), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setItem(Item aItem) {
        this.aItem = aItem;
    }

    public void setOrderDetailCellCorrectClickListener(View.OnClickListener onClickListener) {
        orderDetailCellCorrect.setOnClickListener(onClickListener);
    }

    public void setOrderDetailCellCorrectVisibility(boolean correctVisibility) {
        // The action shows only when asked for and the item has no correction yet. A corrected
        // item hides it even when correctVisibility is true.
        if (correctVisibility && aItem.getBasketItemCorrection() == null) {
            orderDetailCellCorrect.setVisibility(View.VISIBLE);
        } else {
            orderDetailCellCorrect.setVisibility(View.GONE);
        }
    }

    public void setOrderDetailCellItem(Context context, String orderDetailCellItem) {
        // A null name falls back to the noOrdername string, while an empty string is shown as it
        // is.
        if (orderDetailCellItem == null) {
            this.orderDetailCellItem.setText(context.getString(R.string.noOrdername));
        } else {
            this.orderDetailCellItem.setText(orderDetailCellItem);
        }
    }

    public void setOrderDetailCellItemContents(String orderDetailCellItemContents) {
        if (orderDetailCellItemContents != null && orderDetailCellItemContents.length() > 0) {
            orderDetailCellItemContent.setVisibility(VISIBLE);
            // Drops the last character of the trimmed text, taking the substring from the original
            // string. For example, "Ham, " trims to "Ham," of length 4, so substring(0, 3) gives
            // "Ham".
            orderDetailCellItemContent.setText(orderDetailCellItemContents.substring(0, orderDetailCellItemContents.trim().length() - 1));
        } else {
            orderDetailCellItemContent.setVisibility(GONE);
        }

    }

    public void setOrderDetailCellPrice(String orderDetailCellPrice) {
        this.orderDetailCellPrice.setText(orderDetailCellPrice);
    }

    /**
     * The quantity is shown as plain digits with no "!" marker, and a later
     * onCheckCorrectionReason call overwrites it from the item.
     */
    public void setOrderDetailCellQty(int orderDetailCellQty) {
        this.orderDetailCellQty.setText(orderDetailCellQty + "");
    }

    public CompassOrderCellDetail(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

}
