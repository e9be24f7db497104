/*
 * Adds no behaviour to TextInputEditText; its three constructors pass straight through, so the
 * field can be built from code or inflated from XML, with or without a default style attribute.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The text field of CompassInput: a Material text input field.
 */
public class CompassEditText extends TextInputEditText {

    public CompassEditText(Context context) {
        super(context);
    }

    public CompassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompassEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
