/*
 * Holds the views of the main layout, each found by id: a bottom navigation bar, a brand
 * call-to-action bottom sheet, a guideline and a frame layout under a coordinator root. Both
 * inflate paths end in bind, so they give the same binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.compass_canada.boost.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.ralrinia.ca.base.patron.views.BottomSheetCTA;

/** View binding of layout/activity_main.xml. */
public final class ActivityMainBinding {

    private final CoordinatorLayout rootView;
    public final BottomNavigationView mainNav;
    public final BottomSheetCTA bottomSheetCtaBrand;
    public final Guideline guideline;
    public final FrameLayout frameLayout;

    private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView mainNav,
            BottomSheetCTA bottomSheetCtaBrand, Guideline guideline, FrameLayout frameLayout) {
        this.rootView = rootView;
        this.mainNav = mainNav;
        this.bottomSheetCtaBrand = bottomSheetCtaBrand;
        this.guideline = guideline;
        this.frameLayout = frameLayout;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * This inflates with no parent and does not attach the result.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so bind receives the layout root and not the
        // parent. Attaching happens separately below, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // The cast throws if the root is not a CoordinatorLayout. An id missing from the layout
        // leaves that field null instead of failing.
        return new ActivityMainBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.main_nav),
                rootView.findViewById(R.id.bottom_sheet_cta_brand),
                rootView.findViewById(R.id.guideline),
                rootView.findViewById(R.id.frame_layout));
    }
}
