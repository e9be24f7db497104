/*
 * Typed access to the empty receipt layout, with only its root and toolbar. inflate creates the
 * layout and may attach it, and bind looks the toolbar up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/activity_empty_receipt.xml. */
public final class ActivityEmptyReceiptBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;

    private ActivityEmptyReceiptBinding(LinearLayout rootView, PatronMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEmptyReceiptBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the root detached.
        return inflate(inflater, null, false);
    }

    public static ActivityEmptyReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root afterwards, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_empty_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmptyReceiptBinding bind(View rootView) {
        // The root must be a LinearLayout or the cast throws; if the toolbar id is absent the
        // field is null.
        return new ActivityEmptyReceiptBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
    }
}
