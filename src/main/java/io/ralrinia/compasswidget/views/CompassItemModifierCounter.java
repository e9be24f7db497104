/*
 * Quantity stepper with minus, number and plus texts. Clicks on minus and plus go to an OnModifier
 * callback, and nothing here changes the count itself. The caller pushes the new number and its
 * spoken description back through setItemModifierNumberAndContentDescription. Because the number
 * is a live region, each new value is announced. The getters hand out the three text views so
 * callers can style them directly.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;

public class CompassItemModifierCounter extends LinearLayout {
    private AppCompatTextView itemModifierMinus;
    private AppCompatTextView itemModifierPlus;
    private AppCompatTextView itemModifierNumber;
    private LinearLayout modifierCounter;
    private LinearLayout quantityStepperLayout;
    private AppCompatTextView removeItem;

    public CompassItemModifierCounter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.compass_counter_cell, this);

        itemModifierMinus = findViewById(R.id.item_modifier_minus);
        itemModifierPlus = findViewById(R.id.item_modifier_plus);
        itemModifierNumber = findViewById(R.id.item_modifier_number);
        // Accessibility services announce changes of the number right away
        itemModifierNumber.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
        modifierCounter = findViewById(R.id.modifier_counter);
        removeItem = findViewById(R.id.counter_remove_item);
        quantityStepperLayout = findViewById(R.id.quantity_stepper_layout);
        // This needs quantityStepperLayout bound on the line before. It seeds the layout's
        // description with whatever number the inflated layout shows.
        updateQuantityStepperContentDescription(itemModifierNumber.getText().toString());
    }

    public AppCompatTextView getMinusCompassText() {
        return itemModifierMinus;
    }

    public AppCompatTextView getNumberCompassText() {
        return itemModifierNumber;
    }

    public AppCompatTextView getPlusCompassText() {
        return itemModifierPlus;
    }

    /**
     * Sets both handlers at once. Each view holds only one click listener, so a later
     * setMinusListener or setPlusListener call replaces the one set here, and the reverse is also
     * true.
     */
    public void setCounterListener(final OnModifier modifier) {
        itemModifierMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifier.onMinus();
            }
        });

        itemModifierPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifier.onPlus();
            }
        });

        // clicks on the quantity stepper layout itself do nothing
        quantityStepperLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setItemModifierNumberAndContentDescription(String itemModifierNumberText, String contentDescription) {
        itemModifierNumber.setText(itemModifierNumberText);
        // Accessibility services read this description for the number, so it can hold a fuller
        // phrase than the bare digits.
        itemModifierNumber.setContentDescription(contentDescription);
    }

    public void setMinusListener(final OnModifier modifier) {
        itemModifierMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifier.onMinus();
            }
        });
    }

    public void setPlusListener(final OnModifier modifier) {
        itemModifierPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifier.onPlus();
            }
        });
    }

    public void updateQuantityStepperContentDescription(String contentDescriptionText) {
        quantityStepperLayout.setContentDescription(contentDescriptionText);
    }

    public CompassItemModifierCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Callback for the two stepper buttons. The caller decides how onMinus and onPlus change the
     * quantity and then sets the new number.
     */
    public interface OnModifier {
        public void onMinus();

        public void onPlus();
    }

    /**
     * Single-method callback for a remove action.
     */
    public interface OnModifierRemove {
        public void remove();
    }
}
