/*
 * Binds the profile layout: a LinearLayout root holding a toolbar, its title text and a frame that
 * holds fragments. Both inflate paths end in bind, which looks up each view by id under the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.compass_canada.boost.R;

/** View binding of layout/activity_profile.xml. */
public final class ActivityProfileBinding {

    private final LinearLayout rootView;
    public final Toolbar updateProfileToolbar;
    public final TextView updateProfileToolbarText;
    public final FrameLayout fragmentContainer;

    private ActivityProfileBinding(LinearLayout rootView, Toolbar updateProfileToolbar,
            TextView updateProfileToolbarText, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.updateProfileToolbar = updateProfileToolbar;
        this.updateProfileToolbarText = updateProfileToolbarText;
        this.fragmentContainer = fragmentContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added to parent only when asked. Parent may be null
     * only when attachToParent is false.
     */
    public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the root's whole tree. A missing id leaves that field null, while a
     * root that is not a LinearLayout throws ClassCastException.
     */
    public static ActivityProfileBinding bind(View rootView) {
        return new ActivityProfileBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.update_profile_toolbar),
                rootView.findViewById(R.id.update_profile_toolbar_text),
                rootView.findViewById(R.id.fragment_container));
    }
}
