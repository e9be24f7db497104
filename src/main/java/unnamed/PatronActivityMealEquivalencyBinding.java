/*
 * Binds the meal-equivalency screen: a LinearLayout root with a toolbar, an Epoxy recycler view
 * for the list, two remaining-total text views and a bottom button. inflate builds the layout and
 * defers to bind, which does every ID lookup inside one constructor call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;
import com.airbnb.epoxy.EpoxyRecyclerView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

/** View binding of layout/patron_activity_meal_equivalency.xml. */
public final class PatronActivityMealEquivalencyBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;
    public final EpoxyRecyclerView recyclerView;
    public final TextView txtRemainingTotal;
    public final TextView txtRemainingTotalItemPrice;
    public final MaterialButton bottomButton;

    private PatronActivityMealEquivalencyBinding(LinearLayout rootView, PatronMaterialToolbar toolbar, EpoxyRecyclerView recyclerView, TextView txtRemainingTotal, TextView txtRemainingTotalItemPrice, MaterialButton bottomButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.txtRemainingTotal = txtRemainingTotal;
        this.txtRemainingTotalItemPrice = txtRemainingTotalItemPrice;
        this.bottomButton = bottomButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from one and is left detached.
     */
    public static PatronActivityMealEquivalencyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronActivityMealEquivalencyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent only decides whether addView runs after inflation; passing true with a
        // null parent throws.
        View root = inflater.inflate(R.layout.patron_activity_meal_equivalency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatronActivityMealEquivalencyBinding bind(View rootView) {
        // The five IDs are specific to this screen (for example toolbar_meal_equivalency), so the
        // binding fits only its own layout. An ID that is not found yields a null field rather
        // than an error.
        return new PatronActivityMealEquivalencyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar_meal_equivalency),
                rootView.findViewById(R.id.recyclerView_meal_equivalency),
                rootView.findViewById(R.id.txt_remaining_total),
                rootView.findViewById(R.id.txt_remaining_total_item_price),
                rootView.findViewById(R.id.bottom_button_meal_equivalency));
    }
}
