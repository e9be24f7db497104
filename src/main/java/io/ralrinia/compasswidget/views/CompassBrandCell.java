/*
 * Menu-item row whose setters push strings straight into five text views that init binds once. The
 * sold-out state is a single toggle over the four texts and the status label. Calorie and
 * description visibility each have their own show and hide pair.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;
import io.ralrinia.compasswidget.utils.CoreAppConstants;

/**
 * Menu row with name, price, calories, description and a sold-out label. Both constructors
 * inflate the layout and find the child views.
 */
public class CompassBrandCell extends LinearLayout {
    private AppCompatTextView brandCellItemName;
    private AppCompatTextView brandCellItemPrice;
    private AppCompatTextView brandCellItemCalorie;
    private AppCompatTextView brandCellItemDescription;
    private AppCompatTextView brandCellItemStatus;

    public CompassBrandCell(Context context) {
        super(context);

        init(context);
    }

    /**
     * Both constructors share this, so every child reference is set before any public method can
     * run.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.brand_cell, this);

        brandCellItemName = findViewById(R.id.brand_cell_item_name);
        brandCellItemPrice = findViewById(R.id.brand_cell_item_price);
        brandCellItemCalorie = findViewById(R.id.brand_cell_item_calorie);
        brandCellItemDescription = findViewById(R.id.brand_cell_item_description);
        brandCellItemStatus = findViewById(R.id.brand_cell_item_status);
    }

    public CompassBrandCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * GONE takes the calorie line out of the layout, so the row shrinks instead of leaving a blank
     * gap. showBrandCellItemCalorie undoes it.
     */
    public void hideBrandCellItemCalorie() {
        brandCellItemCalorie.setVisibility(View.GONE);
    }

    public void hideDescription() {
        brandCellItemDescription.setVisibility(View.GONE);
    }

    /**
     * Only the text changes; visibility stays as the last show or hide call left it.
     */
    public void setBrandCellItemCalorie(String brandCellItemCalorie) {
        this.brandCellItemCalorie.setText(brandCellItemCalorie);
    }

    public void setBrandCellItemName(String brandCellItemName) {
        this.brandCellItemName.setText(brandCellItemName);
    }

    public void setBrandCellItemPrice(String brandCellItemPrice) {
        this.brandCellItemPrice.setText(brandCellItemPrice);
    }

    /**
     * Setting the text does not make the description visible again; call showDescription if
     * hideDescription ran before.
     */
    public void setItemDescription(String itemDescription) {
        this.brandCellItemDescription.setText(itemDescription);
    }

    public void showBrandCellItemCalorie() {
        brandCellItemCalorie.setVisibility(View.VISIBLE);
    }

    /**
     * Whether we will show the sold out label or not
     *
     * @param shouldShow is the flag indicating whether to show the sold out label
     */
    public void showBrandCellItemStatus(boolean shouldShow) {
        // This branch changes only alpha, dimming four texts to 0.38 and showing the sold_out
        // string. The other sets text colors and restores alpha to 1, then clears and hides the
        // label.
        if (shouldShow) {
            // Text colors are not touched here, so the cell keeps whatever colors it had; only the
            // other branch sets them.
            brandCellItemName.setAlpha(CoreAppConstants.ItemConstant.OUT_OF_STOCK_OPACITY);
            brandCellItemPrice.setAlpha(CoreAppConstants.ItemConstant.OUT_OF_STOCK_OPACITY);
            brandCellItemCalorie.setAlpha(CoreAppConstants.ItemConstant.OUT_OF_STOCK_OPACITY);
            brandCellItemDescription.setAlpha(CoreAppConstants.ItemConstant.OUT_OF_STOCK_OPACITY);
            brandCellItemStatus.setVisibility(View.VISIBLE);
            // The label text is loaded again on each call, because the other branch clears it.
            brandCellItemStatus.setText(brandCellItemStatus.getContext().getString(R.string.sold_out));
        } else {
            // Name, price and calorie share supplementary_color5, while the description uses
            // supplementary_color3.
            brandCellItemName.setTextColor(getResources().getColor(R.color.supplementary_color5));
            brandCellItemPrice.setTextColor(getResources().getColor(R.color.supplementary_color5));
            brandCellItemCalorie.setTextColor(getResources().getColor(R.color.supplementary_color5));
            brandCellItemDescription.setTextColor(getResources().getColor(R.color.supplementary_color3));
            brandCellItemName.setAlpha(1f);
            brandCellItemPrice.setAlpha(1f);
            brandCellItemCalorie.setAlpha(1f);
            brandCellItemDescription.setAlpha(1f);
            // The label is emptied as well as hidden, so the next true call has to set its text
            // again, as it does.
            brandCellItemStatus.setText("");
            brandCellItemStatus.setVisibility(View.GONE);
        }
    }

    public void showDescription() {
        brandCellItemDescription.setVisibility(View.VISIBLE);
    }
}
