/*
 * Binds the menu screen: a CoordinatorLayout holding a collapsing app bar with toolbar and brand
 * details, a day-part row, a swipe-to-refresh list, an error view with a reload button, and a
 * bottom call-to-action. Unlike the other bindings here, the constructor does the eighteen lookups
 * itself, so bind only casts the root and constructs. Every field is final and set once, and a
 * missing ID leaves its field null without error.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.compass_canada.boost.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.ralrinia.ca.base.patron.views.BottomSheetCTA;
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/patron_menu_activity.xml (MenuActivity). */
public final class PatronMenuActivityBinding {
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final PatronMaterialToolbar toolbar;
    public final LinearLayout brandInfo;
    public final AppCompatImageView imgBrand;
    public final AppCompatTextView txtBrandName;
    public final AppCompatTextView txtBrandLocationDescription;
    public final AppCompatTextView txtServiceHours;
    public final AppCompatTextView txtServiceFee;
    public final AppCompatTextView txtDeliveryFee;
    public final LinearLayout dayPartLayout;
    public final AppCompatTextView txtDayPartName;
    public final SwipeRefreshLayout refreshLayout;
    public final EpoxyRecyclerView epoxyRecyclerView;
    public final LinearLayout errorView;
    public final AppCompatButton reloadMenu;
    public final BottomSheetCTA bottomCtaButton;
    /**
     * A ConstraintLayout Group draws nothing itself; it sets visibility on the views it
     * references, so the bottom call-to-action is shown or hidden through it.
     */
    public final Group groupBottomCta;

    /**
     * Lookups search from the root down, so a view is found however deeply it sits under the app
     * bar or refresh layout.
     */
    private PatronMenuActivityBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        // The plain ID toolbar is the same one PatronAnnouncementDetailBinding looks up, so the
        // two layouts share that name.
        toolbar = rootView.findViewById(R.id.toolbar);
        brandInfo = rootView.findViewById(R.id.brand_info);
        imgBrand = rootView.findViewById(R.id.img_brand);
        txtBrandName = rootView.findViewById(R.id.txt_brand_name);
        txtBrandLocationDescription = rootView.findViewById(R.id.txt_brand_location_description);
        txtServiceHours = rootView.findViewById(R.id.txt_service_hours);
        txtServiceFee = rootView.findViewById(R.id.txt_service_fee);
        txtDeliveryFee = rootView.findViewById(R.id.txt_delivery_fee);
        dayPartLayout = rootView.findViewById(R.id.day_part_layout);
        txtDayPartName = rootView.findViewById(R.id.txt_day_part_name);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        epoxyRecyclerView = rootView.findViewById(R.id.epoxy_recycler_view);
        errorView = rootView.findViewById(R.id.error_view);
        reloadMenu = rootView.findViewById(R.id.reload_menu);
        bottomCtaButton = rootView.findViewById(R.id.bottom_cta_button);
        groupBottomCta = rootView.findViewById(R.id.group_bottom_cta);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static PatronMenuActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronMenuActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.patron_menu_activity, parent, false);
        // Same precondition as the other forms: a true flag needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PatronMenuActivityBinding bind(View rootView) {
        // A root that is not a CoordinatorLayout fails here with ClassCastException before any
        // lookup.
        return new PatronMenuActivityBinding((CoordinatorLayout) rootView);
    }
}
