/*
 * Header row for an item modifier: name, optional description, calorie value with its disclaimer
 * and divider, an embedded quantity counter and a remove action. The views are public fields and
 * some also have helper methods. Callers add behavior by getting the counter or the remove view
 * and attaching their own listeners.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;

public class CompassItemModifierHeader extends LinearLayout {
    public View divider;
    public AppCompatTextView itemModifierName;
    public AppCompatTextView itemModifierDescription;
    public AppCompatTextView itemModifierCalorie;
    public AppCompatTextView itemModifierCalorieValue;
    public CompassItemModifierCounter compassItemModifierCounter;
    public AppCompatTextView removeItem;

    public CompassItemModifierHeader(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.compass_item_modifier_header_cell, this);

        itemModifierName = findViewById(R.id.item_modifier_name);
        // The counter is a nested CompassItemModifierCounter created by inflation. Its constructor
        // has already run its own init, so its views are bound by the time it is found here.
        compassItemModifierCounter = findViewById(R.id.compass_item_modifier_counter);
        removeItem = findViewById(R.id.counter_remove_item);
        itemModifierCalorie = findViewById(R.id.item_calorie_disclaimer);
        itemModifierCalorieValue = findViewById(R.id.item_modifier_calorie_value);
        itemModifierDescription = findViewById(R.id.item_modifier_description_value);
        divider = findViewById(R.id.header_divider);
    }

    /**
     * Returns the remove view without changing it, so the caller can attach a click handler.
     */
    public AppCompatTextView deleteItemModifierCounter() {
        return removeItem;
    }

    public CompassItemModifierCounter getCompassItemModifierCounter() {
        return compassItemModifierCounter;
    }

    /**
     * Hides only the calorie value; toggleCalorieVisibility controls the disclaimer and divider
     * separately.
     */
    public void hideCalorie() {
        itemModifierCalorieValue.setVisibility(View.GONE);
    }

    public void hideRemoveItem() {
        removeItem.setVisibility(View.GONE);
    }

    public void setCalorieDisclaimerText(String disclaimerText) {
        itemModifierCalorie.setText(disclaimerText);
    }

    public void setItemModifierCalorieValueAndContentDescription(String currentQuantityCalorieUpdate, String contentDescription) {
        itemModifierCalorieValue.setText(currentQuantityCalorieUpdate);
        itemModifierCalorieValue.setContentDescription(contentDescription);
    }

    public void setItemModifierDescription(String description) {
        // Every call makes the description visible, even for an empty string. Only the public
        // field can hide it again.
        itemModifierDescription.setVisibility(View.VISIBLE);
        itemModifierDescription.setText(description);
    }

    public void setItemModifierName(String itemName) {
        itemModifierName.setText(itemName);
    }

    public void showRemoveItem() {
        removeItem.setVisibility(View.VISIBLE);
    }

    /**
     * Will display or hide the Calorie disclaimer and separator.
     *
     * @param shouldDisplay flag indicating whether to display the elements or not
     */
    public void toggleCalorieVisibility(boolean shouldDisplay) {
        // Disclaimer and divider always change together, so the separator never shows without the
        // disclaimer.
        if (shouldDisplay) {
            itemModifierCalorie.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            itemModifierCalorie.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    public CompassItemModifierHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
