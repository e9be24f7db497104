/*
 * Holds the views of the delivery-instructions screen. inflate builds the view tree from its
 * layout and hands it to bind, which looks up the toolbar, the input layout, its edit text and the
 * enter button by ID. Callers use getRoot as the content view and reach the children through the
 * public final fields instead of repeating lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

/** View binding of layout/patron_activity_add_delivery_instructions.xml. */
public final class PatronActivityAddDeliveryInstructionsBinding {

    /**
     * Typed as LinearLayout because bind casts the inflated root to that class, and only getRoot
     * exposes it.
     */
    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;
    public final TextInputLayout textInputLayoutDeliveryInstructions;
    public final TextInputEditText textInputEditTextDeliveryInstructions;
    public final MaterialButton buttonEnterDeliveryInstructions;

    private PatronActivityAddDeliveryInstructionsBinding(LinearLayout rootView, PatronMaterialToolbar toolbar, TextInputLayout textInputLayoutDeliveryInstructions, TextInputEditText textInputEditTextDeliveryInstructions, MaterialButton buttonEnterDeliveryInstructions) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.textInputLayoutDeliveryInstructions = textInputLayoutDeliveryInstructions;
        this.textInputEditTextDeliveryInstructions = textInputEditTextDeliveryInstructions;
        this.buttonEnterDeliveryInstructions = buttonEnterDeliveryInstructions;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PatronActivityAddDeliveryInstructionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronActivityAddDeliveryInstructionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // it, while addView below stays under the caller's flag. A true flag with a null parent
        // throws, since addView is called on it.
        View root = inflater.inflate(R.layout.patron_activity_add_delivery_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatronActivityAddDeliveryInstructionsBinding bind(View rootView) {
        // No lookup is checked, so an ID absent from the layout leaves its field null. A root that
        // is not a LinearLayout throws ClassCastException.
        return new PatronActivityAddDeliveryInstructionsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar_delivery_instructions),
                rootView.findViewById(R.id.textInputLayout_delivery_instructions),
                rootView.findViewById(R.id.textInputEditText_delivery_instructions),
                rootView.findViewById(R.id.button_enter_delivery_instructions));
    }
}
