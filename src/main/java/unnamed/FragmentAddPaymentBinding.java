/*
 * Holds direct references to the add payment form's views (toolbar, four inputs and a save button)
 * so callers skip repeated lookups. Both inflate overloads inflate the layout and end in bind,
 * which finds each view once under the root. A fragment that already has its view can call bind
 * directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.input.CompassInput;

/** View binding of layout/fragment_add_payment.xml (toolbar: the add_payment_toolbar widget). */
public final class FragmentAddPaymentBinding {

    private final LinearLayout rootView;
    public final CompassToolBarBackPressWidget toolbar;
    public final CompassInput addPaymentName;
    public final CompassInput addPaymentCardNumber;
    public final CompassInput addPaymentCardExpiration;
    public final CompassInput addPaymentCardCvv;
    public final AppCompatButton addPaymentBtnSave;

    private FragmentAddPaymentBinding(LinearLayout rootView, CompassToolBarBackPressWidget toolbar,
            CompassInput addPaymentName, CompassInput addPaymentCardNumber,
            CompassInput addPaymentCardExpiration, CompassInput addPaymentCardCvv,
            AppCompatButton addPaymentBtnSave) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.addPaymentName = addPaymentName;
        this.addPaymentCardNumber = addPaymentCardNumber;
        this.addPaymentCardExpiration = addPaymentCardExpiration;
        this.addPaymentCardCvv = addPaymentCardCvv;
        this.addPaymentBtnSave = addPaymentBtnSave;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAddPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAddPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always passed as false, so inflate returns the layout's own root rather
        // than the parent. Any attaching is then done by hand below.
        View root = inflater.inflate(R.layout.fragment_add_payment, parent, false);
        // When attachToParent is true, the parent must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddPaymentBinding bind(View rootView) {
        // The root is cast to LinearLayout, so the layout's top element must be one or a
        // ClassCastException follows. findViewById returns null for an id not found under the
        // root, and that field is then left null.
        return new FragmentAddPaymentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.add_payment_toolbar),
                rootView.findViewById(R.id.add_payment_name),
                rootView.findViewById(R.id.add_payment_card_number),
                rootView.findViewById(R.id.add_payment_card_expiration),
                rootView.findViewById(R.id.add_payment_card_cvv),
                rootView.findViewById(R.id.add_payment_btn_save));
    }
}
