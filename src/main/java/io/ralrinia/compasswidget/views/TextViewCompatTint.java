/*
 * A text view that, while it is being built, reads an optional drawableCompatTint colour attribute
 * and applies it through DrawableCompat to each of its compound drawables. The shorter
 * constructors pass on the default text view style, so a theme can supply the tint.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Allow compoundDrawable tinting
 */

public class TextViewCompatTint extends AppCompatTextView {

    public TextViewCompatTint(Context context) {
        this(context, null);
    }

    public TextViewCompatTint(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewCompatTint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets the tint come from the theme's text view style as well as from
        // the tag itself.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewCompatTint,
            defStyleAttr, 0);
        try {
            // The tint is applied only when the attribute is present, so the 0 fallback colour is
            // never used. Drawables set after construction are not tinted.
            if (a.hasValue(R.styleable.TextViewCompatTint_drawableCompatTint)) {    // custom styling
                final int tintColor = a.getColor(R.styleable.TextViewCompatTint_drawableCompatTint, 0);

                // The relative drawables are start, top, end and bottom, and empty slots are
                // skipped. mutate() keeps the tint from spreading to other views that share the
                // same drawable state.
                for (Drawable drawable : this.getCompoundDrawablesRelative()) {
                    if (drawable != null) {
                        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(),
                            tintColor);
                    }
                }
            }
        } finally {
            // Recycling happens in finally, so the TypedArray is released even if tinting throws.
            a.recycle();
        }
    }
}
