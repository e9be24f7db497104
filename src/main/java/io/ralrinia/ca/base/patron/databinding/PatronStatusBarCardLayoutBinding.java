/*
 * Gives typed access to the views of the status bar card layout: a LinearLayout root, two
 * background views, four image views and one line view. Both inflate overloads inflate the layout
 * and end in bind, and a caller that already holds an inflated root can call bind directly. bind
 * looks up each child by id and hands them all to the private constructor, and getRoot returns the
 * root for placing in a container.
 */
package io.ralrinia.ca.base.patron.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

/** View binding of layout/patron_status_bar_card_layout.xml. */
public final class PatronStatusBarCardLayoutBinding {

    /**
     * Kept private and reached only through getRoot, while the child views are public fields.
     */
    private final LinearLayout rootView;
    public final View topBackground;
    public final View bottomBackground;
    public final ImageView leftImageView;
    public final ImageView middleImageView;
    public final ImageView middleImageView2;
    public final View middleToRightLine2;
    public final ImageView rightImageView;

    /**
     * Private, so every instance comes from bind and every field is filled from a lookup in the
     * same root.
     */
    private PatronStatusBarCardLayoutBinding(LinearLayout rootView, View topBackground, View bottomBackground,
            ImageView leftImageView, ImageView middleImageView, ImageView middleImageView2,
            View middleToRightLine2, ImageView rightImageView) {
        this.rootView = rootView;
        this.topBackground = topBackground;
        this.bottomBackground = bottomBackground;
        this.leftImageView = leftImageView;
        this.middleImageView = middleImageView;
        this.middleImageView2 = middleImageView2;
        this.middleToRightLine2 = middleToRightLine2;
        this.rightImageView = rightImageView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout root's params are not resolved against a container and nothing is
     * attached.
     */
    public static PatronStatusBarCardLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronStatusBarCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and then adds the view by hand, so the inflated
        // root is what gets bound; with attachToParent true a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.patron_status_bar_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast throws ClassCastException if the root is not a LinearLayout; an id with no matching
     * view in the tree gives null, and that null is stored in its field as is.
     */
    public static PatronStatusBarCardLayoutBinding bind(View rootView) {
        return new PatronStatusBarCardLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.topBackground),
                rootView.findViewById(R.id.bottomBackground),
                rootView.findViewById(R.id.leftImageView),
                rootView.findViewById(R.id.middleImageView),
                rootView.findViewById(R.id.middleImageView2),
                rootView.findViewById(R.id.middleToRightLine2),
                rootView.findViewById(R.id.rightImageView));
    }
}
