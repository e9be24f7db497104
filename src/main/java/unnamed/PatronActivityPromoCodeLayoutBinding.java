/*
 * Binds the promo-code screen: a toolbar, an input layout with its edit text and an apply button
 * under a LinearLayout root. bind gathers them by ID once inflate has built the tree, and the
 * fields stay fixed for the binding's life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;
import io.ralrinia.ca.base.patron.views.MaterialTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

/** View binding of layout/patron_activity_promo_code_layout.xml. */
public final class PatronActivityPromoCodeLayoutBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;
    /**
     * Typed as the app's MaterialTextInputLayout rather than the library TextInputLayout used on
     * the delivery-instructions screen. The view under textInputLayout_promo_code must be that
     * class, or the assignment in bind fails with ClassCastException.
     */
    public final MaterialTextInputLayout textInputLayoutPromoCode;
    public final TextInputEditText textInputEditTextPromoCode;
    public final MaterialButton buttonApplyPromoCode;

    private PatronActivityPromoCodeLayoutBinding(LinearLayout rootView, PatronMaterialToolbar toolbar, MaterialTextInputLayout textInputLayoutPromoCode, TextInputEditText textInputEditTextPromoCode, MaterialButton buttonApplyPromoCode) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.textInputLayoutPromoCode = textInputLayoutPromoCode;
        this.textInputEditTextPromoCode = textInputEditTextPromoCode;
        this.buttonApplyPromoCode = buttonApplyPromoCode;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PatronActivityPromoCodeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronActivityPromoCodeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent without attaching it, so the caller's flag alone
        // controls addView.
        View root = inflater.inflate(R.layout.patron_activity_promo_code_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatronActivityPromoCodeLayoutBinding bind(View rootView) {
        // Java evaluates arguments left to right, so the root cast fails with ClassCastException
        // before any lookup runs.
        return new PatronActivityPromoCodeLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar_promo_code),
                rootView.findViewById(R.id.textInputLayout_promo_code),
                rootView.findViewById(R.id.textInputEditText_promo_code),
                rootView.findViewById(R.id.button_apply_promo_code));
    }
}
