/*
 * A view binding for the multi-station list layout. It holds the root CoordinatorLayout and a
 * field for each named child, found once when bound. inflate creates the layout and optionally
 * adds it to a parent. bind wraps a root that already exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.compass_canada.boost.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.ralrinia.ca.base.patron.views.BottomSheetCTA;
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/multi_station_list.xml (MultiStationListActivity). */
public final class MultiStationListBinding {
    private final CoordinatorLayout rootView;
    public final AppBarLayout multiStationListAppBarLayout;
    public final CollapsingToolbarLayout multiStationListCollapsingToolbar;
    public final PatronMaterialToolbar toolbar;
    public final LinearLayout marketPlaceInfo;
    public final AppCompatTextView txtMarketPlaceName;
    public final AppCompatTextView txtMarketPlaceLocationDescription;
    public final AppCompatTextView txtMarketPlaceHours;
    public final EpoxyRecyclerView multiStationList;
    public final BottomSheetCTA checkoutCta;
    public final Group groupBottomCta;

    /**
     * Each field comes from findViewById on the root, so it is null when the layout has no view
     * with that id.
     */
    private MultiStationListBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        multiStationListAppBarLayout = rootView.findViewById(R.id.multi_station_list_app_bar_layout);
        multiStationListCollapsingToolbar = rootView.findViewById(R.id.multi_station_list_collapsing_toolbar);
        toolbar = rootView.findViewById(R.id.toolbar);
        marketPlaceInfo = rootView.findViewById(R.id.market_place_info);
        txtMarketPlaceName = rootView.findViewById(R.id.txt_market_place_name);
        txtMarketPlaceLocationDescription = rootView.findViewById(R.id.txt_market_place_location_description);
        txtMarketPlaceHours = rootView.findViewById(R.id.txt_market_place_hours);
        multiStationList = rootView.findViewById(R.id.multi_station_list);
        checkoutCta = rootView.findViewById(R.id.checkout_cta);
        groupBottomCta = rootView.findViewById(R.id.group_bottom_cta);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, layout parameters from the root tag aren't applied against a container.
     */
    public static MultiStationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MultiStationListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand. That way root is always the
        // layout's own top view, which bind casts.
        View root = inflater.inflate(R.layout.multi_station_list, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MultiStationListBinding bind(View rootView) {
        // A root that isn't a CoordinatorLayout fails here with a ClassCastException.
        return new MultiStationListBinding((CoordinatorLayout) rootView);
    }
}
