/*
 * Binds a BrandActivity to the views and string resources of its inflated layout, then releases
 * those views on request. The constructor looks up each view by ID in the source view and assigns
 * it straight into the activity's fields, and reads three state labels from the resources.
 * unbind() may run only once after construction; a second call throws.
 */
package io.ralrinia.ca.base.activity.brand;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.tabs.TabLayout;

import io.ralrinia.ca.base.patron.views.BottomSheetCTA;

public class BrandActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() clears it; a null value marks the bindings as
     * already released.
     */
    public BrandActivity target;

    /**
     * Each required lookup throws if the ID is absent from the source hierarchy, so a layout
     * missing any of these views fails here rather than later in the activity.
     */
    public BrandActivity_ViewBinding(BrandActivity target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
                ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
                TabLayout.class);
        target.shadowStart = Utils.findRequiredView(source, R.id.brand_shadow_start, "field 'shadowStart'");
        target.shadowEnd = Utils.findRequiredView(source, R.id.brand_shadow_end, "field 'shadowEnd'");
        target.bottomSheetCTA = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_cta_brand,
                "field 'bottomSheetCTA'", BottomSheetCTA.class);
        target.guideline = Utils.findRequiredView(source, R.id.guideline, "field 'guideline'");
        target.brandActivityToolbar = Utils.findRequiredViewAsType(source,
                R.id.brand_activity_toolbar, "field 'brandActivityToolbar'", Toolbar.class);
        target.brandToolbarText = Utils.findRequiredViewAsType(source,
                R.id.brand_toolbar_text, "field 'brandToolbarText'", TextView.class);
        target.dayPartHeader = Utils.findRequiredViewAsType(source,
                R.id.txt_day_part_header, "field 'dayPartHeader'", AppCompatTextView.class);
        target.brandDescription = Utils.findRequiredViewAsType(source,
                R.id.txt_brand_description, "field 'brandDescription'", AppCompatTextView.class);
        target.brandTime = Utils.findRequiredViewAsType(source,
                R.id.txt_brand_time, "field 'brandTime'", AppCompatTextView.class);
        target.linearDayPart = Utils.findRequiredViewAsType(source,
                R.id.linear_day_part, "field 'linearDayPart'", LinearLayout.class);
        target.tabFrameLayout = Utils.findRequiredViewAsType(source,
                R.id.tabFrameLayout, "field 'tabFrameLayout'", FrameLayout.class);
        // The labels come from the source view's context, so they follow that context's locale and
        // configuration.
        Resources res = source.getContext().getResources();
        target.preOrder = res.getString(R.string.state_preorder);
        target.open = res.getString(R.string.state_open);
        target.closed = res.getString(R.string.state_closed);
    }

    @Override
    public void unbind() {
        // The target is captured locally and the field is nulled first, so a repeated call takes
        // the throw branch instead of touching the activity again.
        BrandActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the preOrder, open and closed strings stay set on the
        // activity.
        target.viewPager = null;
        target.tabLayout = null;
        target.shadowStart = null;
        target.shadowEnd = null;
        target.bottomSheetCTA = null;
        target.guideline = null;
        target.brandActivityToolbar = null;
        target.brandToolbarText = null;
        target.dayPartHeader = null;
        target.brandDescription = null;
        target.brandTime = null;
        target.linearDayPart = null;
        target.tabFrameLayout = null;
    }
}
