/*
 * A toolbar view that inflates a layout holding a title, an icon, a down-arrow and a clickable
 * row, and keeps each of them in a public field. Helper methods change the title text, show or
 * hide the title and icon, turn clicks on the row on or off, and rotate the arrow with an
 * animation. Taps on the row are passed to a callback that the caller supplies. Only the (Context,
 * AttributeSet) constructor inflates the layout, so the helpers that use the children only work on
 * instances built that way.
 */
package io.ralrinia.compasswidget.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;

public class CompassToolBarWidget extends LinearLayout {

    public AppCompatTextView toolbarTitle;

    public ImageView toolbarIcon;

    public LinearLayout toolbarLinearlayout;

    public ImageView toolbarDownArrowIcon;

    public CompassToolBarWidget(Context context) {
        // Skips init, so every child field stays null and any helper that touches a child throws.
        super(context);
    }

    public CompassToolBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * The layout is attached to this view, so findViewById can only find the children after the
     * inflate call.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.toolbar_widget, this);
        this.toolbarTitle = findViewById(R.id.toolbar_title);
        this.toolbarIcon = findViewById(R.id.main_nav_location_icon);
        this.toolbarDownArrowIcon = findViewById(R.id.main_nav_location_down_arrow);
        this.toolbarLinearlayout = findViewById(R.id.toolbar_linearlayout);
    }

    public void setToolbarTitle(String title) {
        this.toolbarTitle.setText(title);
    }

    /**
     * Replaces any earlier listener on the row. The callback is only used when a click happens, so
     * passing null fails at tap time rather than here.
     */
    public void onClickToolBar(ToolbarClickInterface toolbarClickInterface) {
        this.toolbarLinearlayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbarClickInterface.onToolbarClick();
            }
        });

    }

    public LinearLayout getToolbarLinearLayout() {
        return this.toolbarLinearlayout;
    }

    /**
     * animate() returns the arrow's one shared animator, so the listener stays on it for later
     * animations too. The rotation is absolute: 180 turns the arrow over, and 0 puts it back
     * whatever its current angle.
     */
    public void setToolbarDownArrowIconAnimation(int degrees, Animator.AnimatorListener listener) {
        this.toolbarDownArrowIcon.animate().setListener(listener);
        this.toolbarDownArrowIcon.animate().rotation(degrees).start();
    }

    /**
     * setOnClickListener makes a view clickable again, so calling onClickToolBar after this undoes
     * it.
     */
    public void disableClick() {
        toolbarLinearlayout.setClickable(false);
    }

    public void enableClick() {
        toolbarLinearlayout.setClickable(true);
    }

    public void showIcon() {
        this.toolbarIcon.setVisibility(VISIBLE);
    }

    public void hideIcon() {
        this.toolbarIcon.setVisibility(GONE);
    }

    public void showToolbarTitle() {

        this.toolbarTitle.setVisibility(VISIBLE);
    }

    public void hideToolbarTitle() {
        this.toolbarTitle.setVisibility(GONE);
    }

    public interface ToolbarClickInterface {
        void onToolbarClick();
    }


}
