/*
 * Typed access to the about screen layout. inflate creates the layout and optionally attaches it
 * to a parent. bind casts the root and looks up the toolbar and web view by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

/** View binding of layout/activity_about.xml. */
public final class ActivityAboutBinding {

    private final LinearLayout rootView;
    public final CompassToolBarBackPressWidget toolbar;
    public final WebView webView;

    private ActivityAboutBinding(LinearLayout rootView, CompassToolBarBackPressWidget toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, then adds the root when asked, so the root is returned in
        // both cases. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout, and a
        // missing id leaves its field null.
        return new ActivityAboutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar_about),
                rootView.findViewById(R.id.webView));
    }
}
