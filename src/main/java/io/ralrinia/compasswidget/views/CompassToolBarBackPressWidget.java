/*
 * App bar that inflates a layout holding a Toolbar and a separate title view; only the attrs
 * constructor creates them. Callers set the back icon and title and register a back-tap callback
 * through onClickBackToolBar. Each time a navigation icon is set, the title gets end padding equal
 * to the theme's action bar height.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import io.ralrinia.compasswidget.R;

public class CompassToolBarBackPressWidget extends AppBarLayout {
    public Toolbar toolbar;
    public TextView toolbarTitle;

    /**
     * Does not inflate, leaving toolbar and toolbarTitle null.
     */
    public CompassToolBarBackPressWidget(Context context) {
        super(context);
    }

    public CompassToolBarBackPressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.backpress_toolbar_widget, this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        // Gives the navigation button a spoken back label that applies once an icon is set.
        toolbar.setNavigationContentDescription(context.getString(R.string.label_back));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Replaces any earlier navigation listener; the callback runs on every tap of the navigation
     * icon.
     */
    public void onClickBackToolBar(final ToolbarBackClickInterface toolbarClickInterface) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarClickInterface.onToolbarClick();
            }
        });
    }

    public void onClickRightButton(Runnable callback) {
        return;
    }

    public void setUpToolbarWithBackIconAndTitle(Drawable drawable, String toolbarTitle) {
        toolbar.setNavigationIcon(drawable);
        this.toolbarTitle.setText(toolbarTitle);
        setEndMargin();
    }

    public void setUpToolbarWithRightButtonTextAndColor(String rightButtonText, int textColorId) {
    }

    public void setToolbarBackIcon(Drawable icon) {
        toolbar.setNavigationIcon(icon);
        setEndMargin();
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Uses 0 when the theme does not resolve actionBarSize; otherwise converts the dimension to
     * pixels, e.g. 56dp at density 3 gives 168 px. setPadding also zeroes the title's start, top
     * and bottom padding.
     */
    private void setEndMargin() {
        int endMargin = 0;
        // Pad the title's end by the ActionBar size
        TypedValue tv = new TypedValue();

        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            endMargin = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        toolbarTitle.setPadding(0, 0, endMargin, 0);
    }

    public void hideToolBar() {
        toolbar.setVisibility(GONE);
    }

    public void showToolBar() {
        toolbar.setVisibility(VISIBLE);
    }

    /**
     * Interface definition for a callback to be invoked
     * when a view is clicked.
     */
    public interface ToolbarBackClickInterface {

        /**
         * Invoked when toolbar element clicked
         */
        void onToolbarClick();
    }
}
