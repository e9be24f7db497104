/*
 * Binds the announcement detail screen: a toolbar, an image, title, subtext and description text
 * views, and an action button under a LinearLayout root. inflate hands the inflated tree to bind,
 * which resolves all six children by ID. It passes them to the private constructor in declaration
 * order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

/** View binding of layout/patron_announcement_detail.xml. */
public final class PatronAnnouncementDetailBinding {

    private final LinearLayout rootView;
    public final PatronMaterialToolbar toolbar;
    public final AppCompatImageView imgAnnouncement;
    public final AppCompatTextView txtTitle;
    public final AppCompatTextView txtSubText;
    public final AppCompatTextView txtDescription;
    public final AppCompatButton btnAction;

    /**
     * Private, so every instance comes from bind with its views already resolved; the constructor
     * only stores them.
     */
    private PatronAnnouncementDetailBinding(LinearLayout rootView, PatronMaterialToolbar toolbar,
            AppCompatImageView imgAnnouncement, AppCompatTextView txtTitle, AppCompatTextView txtSubText,
            AppCompatTextView txtDescription, AppCompatButton btnAction) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imgAnnouncement = imgAnnouncement;
        this.txtTitle = txtTitle;
        this.txtSubText = txtSubText;
        this.txtDescription = txtDescription;
        this.btnAction = btnAction;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PatronAnnouncementDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatronAnnouncementDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent with attachToParent false is the path the one-argument inflate takes.
        View root = inflater.inflate(R.layout.patron_announcement_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PatronAnnouncementDetailBinding bind(View rootView) {
        // The arguments must stay in constructor order. Several are AppCompatTextView, so swapping
        // txt_title and txt_sub_text would still compile and put text in the wrong views.
        return new PatronAnnouncementDetailBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.img_announcement),
                rootView.findViewById(R.id.txt_title),
                rootView.findViewById(R.id.txt_sub_text),
                rootView.findViewById(R.id.txt_description),
                rootView.findViewById(R.id.btn_action));
    }
}
