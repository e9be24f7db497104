/*
 * Round-cornered button that reads its XML text and a custom drawable tint once, in the attrs
 * constructor. Both constructors then force the rounded background and turn off all-caps.
 * setDisableButton switches background, text colour and enabled state together.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import io.ralrinia.compasswidget.R;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;

/**
 * CompassRoundCornerButton
 */
public class CompassRoundCornerButton extends AppCompatButton {
    public static final int NOT_SET = -1;

    public CompassRoundCornerButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttr(context, attrs);
        // Runs after super has applied XML attributes, so it replaces any background given in the
        // layout.
        setBackgroundResource(R.drawable.rounded_corner_btn);
        setAllCaps(false);
    }

    public CompassRoundCornerButton(final Context context) {
        super(context);
        setBackgroundResource(R.drawable.rounded_corner_btn);
        setAllCaps(false);
    }

    /**
     * read context and attr set to apply on view
     *
     * @param context from App
     * @param attrs   custom attr for view
     */
    private void readAttr(final Context context, final AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CompassRoundCornerButton, 0, 0
        );

        try {
            final String text = typedArray.getString(R.styleable.CompassRoundCornerButton_android_text);
            if (text != null) {
                setText(text);
            }
            if (typedArray.hasValue(R.styleable.CompassRoundCornerButton_drawableTintR)) {
                final int tintColor = typedArray.getColor(R.styleable.CompassRoundCornerButton_drawableTintR, 0);

                // Tints only the compound drawables the superclass already set from XML; drawables
                // set later are not tinted. Each is wrapped and mutated so the tint does not reach
                // other users of the same drawable state.
                for (final Drawable drawable : getCompoundDrawablesRelative()) {
                    if (drawable != null) {
                        DrawableCompat.setTint(
                                DrawableCompat.wrap(drawable).mutate(), tintColor
                        );
                    }
                }
            }
        } finally {
            // Recycling in finally releases the array even if a read throws.
            typedArray.recycle();
        }
    }

    public void setCompassButtonText(String text) {
        setText(text);
    }

    public void setDisableButton(boolean isDisabled) {
        // The disabled state uses the gray background and disabled colour, and enabling restores
        // the default pair.
        setBackgroundResource(isDisabled ? R.drawable.gray_rounded_corner_btn : R.drawable.rounded_corner_btn);
        setTextColor(ContextCompat.getColor(getContext(), isDisabled ? R.color.color_disable : R.color.main_color1));
        setEnabled(!isDisabled);
    }

}
