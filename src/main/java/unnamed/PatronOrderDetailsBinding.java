/*
 * Binds the order details screen: a toolbar, an Epoxy recycler view for the order's rows and a
 * reorder button under a LinearLayout root, all resolved by bind after inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.compass_canada.boost.R;
import com.google.android.material.button.MaterialButton;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/patron_order_details.xml. */
public final class PatronOrderDetailsBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar patronToolbar;
    public final EpoxyRecyclerView epoxyRecyclerView;
    public final MaterialButton patronReorderCtaView;

    /**
     * Takes views that are already found, and is private, so bind is the only source of instances.
     */
    private PatronOrderDetailsBinding(LinearLayout rootView, PatronMaterialToolbar patronToolbar,
            EpoxyRecyclerView epoxyRecyclerView, MaterialButton patronReorderCtaView) {
        this.rootView = rootView;
        this.patronToolbar = patronToolbar;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.patronReorderCtaView = patronReorderCtaView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PatronOrderDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronOrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.patron_order_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatronOrderDetailsBinding bind(View rootView) {
        // The toolbar field is named patronToolbar to match the ID patron_toolbar.
        // epoxy_recycler_view is the same ID the menu binding uses. None of the lookups is
        // checked, so absent views give null fields.
        return new PatronOrderDetailsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.patron_toolbar),
                rootView.findViewById(R.id.epoxy_recycler_view),
                rootView.findViewById(R.id.patron_reorder_cta_view));
    }
}
