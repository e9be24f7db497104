/*
 * Typed access to the checkout receipt layout. It exposes only the root and its toolbar: inflate
 * creates the layout and may attach it, and bind resolves the toolbar by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/activity_check_out_receipt.xml. */
public final class ActivityCheckOutReceiptBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;

    private ActivityCheckOutReceiptBinding(LinearLayout rootView, PatronMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCheckOutReceiptBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the caller must add the root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityCheckOutReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent separately after inflating, so a true attachToParent with a
        // null parent throws.
        View root = inflater.inflate(R.layout.activity_check_out_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCheckOutReceiptBinding bind(View rootView) {
        // Casts the root to LinearLayout, which fails for any other root type; a missing toolbar
        // id yields a null field.
        return new ActivityCheckOutReceiptBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
    }
}
