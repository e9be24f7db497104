/*
 * Binds the landing screen, whose inflated root is a FrameLayout holding one required FrameLayout
 * child that bind finds by ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.compass_canada.boost.R;

/** View binding of layout/patron_activity_landing.xml. */
public final class PatronActivityLandingBinding {

    private final FrameLayout rootView;

    public final FrameLayout frameLayout;

    private PatronActivityLandingBinding(FrameLayout rootView, FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PatronActivityLandingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronActivityLandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.patron_activity_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatronActivityLandingBinding bind(View rootView) {
        FrameLayout frameLayout = rootView.findViewById(R.id.frame_layout);
        // A missing frame_layout fails at once with a NullPointerException naming the ID, so the
        // field is never null. findViewById also matches the root itself, so if the root carries
        // that ID, both fields hold the same view.
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: frame_layout");
        }
        return new PatronActivityLandingBinding((FrameLayout) rootView, frameLayout);
    }
}
