/*
 * A basket call-to-action bar that inflates a layout with price, quantity and label texts inside a
 * clickable layout. It offers setters for those texts, disabled styling and a click callback.
 * disableCTATimeBased sets a one-way flag that changes later calls: setPrice then shows a blank,
 * and disableCTA keeps the disabled background colour. clearBasket empties the shared CartSession
 * cart as well as the widget's own texts. Only the (Context, AttributeSet) constructor inflates
 * the layout.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;
import io.ralrinia.compasswidget.utils.DebounceOnClickListener;

import org.jetbrains.annotations.NotNull;

import androidx.core.content.ContextCompat;
import unnamed.CartSession;

public class ViewBasketWidget extends RelativeLayout {

    public RelativeLayout viewBasketLayout;

    public AppCompatTextView price;

    public AppCompatTextView viewOrderAmt;

    public AppCompatTextView viewOrderTxt;

    public View view;
    /**
     * Set only by disableCTATimeBased and never cleared. It is read by setPrice and disableCTA.
     */
    private boolean disableCTATimebased;

    public ViewBasketWidget(Context context) {
        // No inflation happens here, so all the view fields stay null.
        super(context);
    }

    public ViewBasketWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_basket_widget, this);
        this.price = findViewById(R.id.mainNavigationTotalPrice);
        this.viewOrderAmt = findViewById(R.id.viewOrderAmt);
        this.viewOrderTxt = findViewById(R.id.viewOrderTxt);
        this.viewBasketLayout = findViewById(R.id.viewBasketLayout);
    }

    public void setPrice(String priceString) {
        // While the flag is set, the given price is dropped and a single space is shown.
        if (disableCTATimebased) {
            price.setText(" ");

        } else {
            this.price.setText(priceString);

        }
    }

    public String getText() {
        return viewOrderTxt.getText().toString();
    }

    public void setViewBasket(String text) {
        this.viewOrderTxt.setText(text);
    }

    public void setQty(String qty) {
        this.viewOrderAmt.setText(qty);
    }

    public void setBgColor(int color) {
        viewBasketLayout.setBackgroundColor(color);
    }


    /**
     * Colour and clickability are decided apart. With the flag set and disable false, the
     * background is supplementary_color3 but clicks stay enabled, because disableClick receives
     * only disable.
     */
    public void disableCTA(boolean disable) {
        if (disableCTATimebased || disable) {
            setBgColor(ContextCompat.getColor(getContext(), R.color.supplementary_color3));
        } else {
            setBgColor(ContextCompat.getColor(getContext(), R.color.main_color1));
        }
        disableClick(disable);
    }

    /**
     * Both the inner layout and this widget are toggled, so neither one keeps responding on its
     * own.
     */
    public void disableClick(boolean disable) {
        if (disable) {
            viewBasketLayout.setEnabled(false);
            setEnabled(false);

        } else {
            viewBasketLayout.setEnabled(true);
            setEnabled(true);

        }
    }

    public void hideQty() {
        this.viewOrderAmt.setVisibility(GONE);
    }

    public void showQty() {
        this.viewOrderAmt.setVisibility(VISIBLE);
    }

    public void hidePrice() {
        this.price.setVisibility(GONE);
    }

    public void onViewBasket(BasketClick basketClick) {
        // Replaces any earlier listener on the layout. The callback runs from
        // DebounceOnClickListener's onDebounceClick, built with 1000.
        this.viewBasketLayout.setOnClickListener(new DebounceOnClickListener(1000) {
            @Override
            public void onDebounceClick(@NotNull View v) {
                basketClick.onViewBasket();
            }
        });
    }

    /**
     * Empties the basket: the app's cart is dropped and the widget shows no quantity or price.
     */
    public void clearBasket() {
        // The cart is cleared before the texts change. The texts become empty strings rather than
        // the space setPrice uses, and their visibility is left as it was.
        CartSession.getInstance(getContext()).clearCart();
        viewOrderAmt.setText("");
        price.setText("");
    }

    public RelativeLayout getLayout() {
        return this.viewBasketLayout;
    }

    /**
     * Does not repaint what is already shown. Only later setPrice and disableCTA calls pick it up.
     */
    public void disableCTATimeBased() {
        disableCTATimebased = true;
    }

    public interface BasketClick {
        void onViewBasket();
    }
}
