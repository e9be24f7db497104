/*
 * View binding for the scan and go layout. Its root must be a LinearLayout. The constructor looks
 * up the toolbar, camera preview, status text and bottom button once, by id. An id missing from
 * the layout leaves its field null rather than failing.
 */
package io.ralrinia.ca.base.patron;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.patron.views.BottomSheetCTA;
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/patron_scan_and_go_activity.xml (ScanAndGoActivity). */
public final class PatronScanAndGoActivityBinding {
    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;
    public final SurfaceView cameraPreview;
    public final TextView txtScanStatus;
    public final BottomSheetCTA bottomCtaButton;

    private PatronScanAndGoActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        cameraPreview = rootView.findViewById(R.id.camera_preview);
        txtScanStatus = rootView.findViewById(R.id.txt_scan_status);
        bottomCtaButton = rootView.findViewById(R.id.bottom_cta_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PatronScanAndGoActivityBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static PatronScanAndGoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so that bind runs on the layout's own root. It is added to
        // parent afterwards only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.patron_scan_and_go_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PatronScanAndGoActivityBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new PatronScanAndGoActivityBinding((LinearLayout) rootView);
    }
}
