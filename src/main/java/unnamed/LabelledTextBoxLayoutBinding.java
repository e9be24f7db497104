/*
 * Holds the root LinearLayout and the label and value TextViews of the labelled text box layout,
 * each looked up once by id when the binding is made.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.compass_canada.boost.R;

/** View binding of layout/labelled_text_box_layout.xml. */
public final class LabelledTextBoxLayoutBinding {

    private final LinearLayout rootView;
    public final TextView labelTextView;
    public final TextView valueTextView;

    private LabelledTextBoxLayoutBinding(LinearLayout rootView, TextView labelTextView, TextView valueTextView) {
        this.rootView = rootView;
        this.labelTextView = labelTextView;
        this.valueTextView = valueTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LabelledTextBoxLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LabelledTextBoxLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand. When attachToParent is true,
        // parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.labelled_text_box_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LabelledTextBoxLayoutBinding bind(View rootView) {
        // The root must be a LinearLayout, or the cast throws. findViewById returns null for an id
        // not in the layout, so either TextView field can be null.
        return new LabelledTextBoxLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.labelTextView),
                rootView.findViewById(R.id.valueTextView));
    }
}
