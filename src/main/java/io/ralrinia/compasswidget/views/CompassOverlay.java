/*
 * Inflates the overlay layout into itself when created from XML and exposes its inner layout,
 * whose visibility the show and hide methods toggle. dismisslayout only routes a tap on that inner
 * layout to the caller's onDismiss and hides nothing itself, so hiding is left to the callback.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import io.ralrinia.compasswidget.R;

/**
 * A custom view that can show over lay .
 */
public class CompassOverlay extends RelativeLayout {
    public RelativeLayout compassOverLayRelativelayout;

    /**
     * Skips init, so the inner layout stays null and the other methods would throw.
     */
    public CompassOverlay(Context context) {
        super(context);
    }

    public CompassOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.compass_overlay, this);
        compassOverLayRelativelayout = findViewById(R.id.compassOverLayRelativelayout);
    }

    public void dismisslayout(final CompassOverLayInterface compassOverLayInterface) {
        compassOverLayRelativelayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                compassOverLayInterface.onDismiss();
            }
        });
    }

    public void showCompassOverLay() {
        compassOverLayRelativelayout.setVisibility(VISIBLE);
    }

    public void hideCompassOverLay() {
        compassOverLayRelativelayout.setVisibility(GONE);
    }

    public interface CompassOverLayInterface {
        /**
         * Invoked when user clicks on it
         */
        void onDismiss();
    }
}
