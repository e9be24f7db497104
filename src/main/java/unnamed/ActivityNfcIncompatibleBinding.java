/*
 * Binds the NFC-incompatible layout: its LinearLayout root and its toolbar, found by id after
 * inflating.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/activity_nfc_incompatible.xml. */
public final class ActivityNfcIncompatibleBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;

    private ActivityNfcIncompatibleBinding(LinearLayout rootView, PatronMaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNfcIncompatibleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself, so the root handed to bind is always the layout's own.
     * With attachToParent true, parent must be non-null.
     */
    public static ActivityNfcIncompatibleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nfc_incompatible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNfcIncompatibleBinding bind(View rootView) {
        // A root of another type fails the cast, and a missing toolbar id gives a null field.
        return new ActivityNfcIncompatibleBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
    }
}
