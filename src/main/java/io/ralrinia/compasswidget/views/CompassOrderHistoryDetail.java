/*
 * Fills an inflated order-details layout from strings and payment objects passed in by the caller,
 * one setter per row, and decides which rows show. The attrs constructor, or an explicit
 * initialize call, must run before any setter, because every setter dereferences view fields that
 * initialize looks up. The card, wallet and total setters share state through
 * isCreditCardIsApplicable. It reads the total text already on screen and, for "$0.00", replaces
 * the payment label with N/A and hides the card image. setCreditCardImage maps a card or wallet
 * type string to an icon, with a tinted fallback.
 */
package io.ralrinia.compasswidget.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralrinia.compasswidget.R;
import io.ralrinia.compasswidget.responses.dh2.order.CreditCard;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.MealPlan;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest;

import androidx.core.content.ContextCompat;

/**
 * View For Showing Order Details
 */
public class CompassOrderHistoryDetail extends LinearLayout {
    /**
     * Public view references, null until initialize runs; the setters use whatever these hold at
     * call time.
     */
    public AppCompatTextView orderDetailsBrandName;
    public AppCompatTextView orderDetailsBuildingName;
    public AppCompatTextView orderDetailsOrderNumber;
    public AppCompatTextView orderDetailMealsApplied;
    public AppCompatTextView orderDetailSubTotal;
    public AppCompatTextView orderDetailTax;
    public AppCompatTextView orderDetailTotal;
    public AppCompatTextView orderDetailDiscountName;
    public AppCompatTextView orderServiceFeeTotal;
    public AppCompatTextView orderDeliveryFeeTotal;
    public ImageView creditCardImage;
    public AppCompatTextView pockitPointsValue;
    public AppCompatTextView cartVoucherValue;
    public AppCompatTextView orderDetailDiscountValue;
    public LinearLayout deliveryFeeLayout;
    public LinearLayout serviceFeeLayout;
    public LinearLayout mealsAppliedLayout;
    public LinearLayout orderDetailTaxLayout;
    public LinearLayout orderDetailSubTotalLayout;
    public LinearLayout orderDetailTotalLayout;
    public AppCompatTextView orderDetailsOrderDate;
    public AppCompatTextView orderDetailsDeliveredDate;
    public AppCompatTextView orderDetailsDeliveryInstruction;
    public AppCompatTextView orderDetailsPickupDate;
    public AppCompatTextView orderDetailsActiveOrders;
    public AppCompatTextView orderDetailPromoName;
    public AppCompatTextView orderDetailPromoValue;
    public AppCompatTextView orderDetailsCreditCard;
    public AppCompatTextView orderDetailsDeliveryLocation;
    public AppCompatTextView orderDetailsSelfCheckoutReceipt;
    public AppCompatTextView orderDetailsSendCorrection;
    public AppCompatTextView orderDetailsMakeCorrect;
    public AppCompatTextView orderDetailsSelfCheckoutCorrectionMsg;
    public AppCompatTextView orderDetailsDisclaimer;
    public LinearLayout makeCorrectionLayout, makeCorrectionMessageLayout;
    public LinearLayout orderDetailsLl;
    public LinearLayout orderDetailPromoDetails, orderDetailDiscountDetails;
    public RelativeLayout voucherLayout, pockitPointsLayout;
    public AppCompatTextView cartVoucher;
    public View discountDivider;
    public View promoDivider;
    /**
     * Returns the text view that the card, wallet, meal-plan and N/A paths all write the payment
     * label into.
     */
    public AppCompatTextView getCreditCardView() {
        return orderDetailsCreditCard;
    }


    public CompassOrderHistoryDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Does not inflate, so every view field stays null until initialize is called; any setter
     * before that throws NullPointerException.
     */
    public CompassOrderHistoryDetail(Context context) {
        super(context);
    }

    /**
     * Trims before testing, so "  " counts as empty here, unlike the TextUtils.isEmpty check used
     * for the building name.
     */
    public boolean isNullOrEmpty(String someString) {
        return someString == null || someString.trim().isEmpty();
    }

    /**
     * Inflates the layout with this view as parent, then binds each field by id.
     * orderDetailSubTotalLayout is not looked up here and stays null unless assigned from outside.
     */
    public void initialize(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.order_deatails_view, this);
        orderDetailsBrandName = findViewById(R.id.orderDetailsBrandName);
        orderDetailsBuildingName = findViewById(R.id.orderDetailsBuildingName);
        orderDetailsOrderDate = findViewById(R.id.orderDetailsOrderdate);
        orderDetailsDeliveryLocation = findViewById(R.id.orderDetailsDeliveryLocation);
        orderDetailsOrderNumber = findViewById(R.id.orderDetailsOrderNumber);
        orderDetailMealsApplied = findViewById(R.id.orderDetailMealsApplied);
        mealsAppliedLayout = findViewById(R.id.meals_applied_linear_layout);
        orderDetailSubTotal = findViewById(R.id.orderDetailSubTotal);
        orderDetailTax = findViewById(R.id.orderDetailTax);
        orderDetailTaxLayout = findViewById(R.id.orderDetailTaxLayout);
        orderDetailTotal = findViewById(R.id.orderDetailTotal);
        orderDetailTotalLayout = findViewById(R.id.orderDetailTotalLayout);
        orderServiceFeeTotal = findViewById(R.id.text_view_service_fee_amount);
        orderDetailsCreditCard = findViewById(R.id.orderDetailsCreditCard);
        orderDetailsLl = findViewById(R.id.orderDetailsLl);
        serviceFeeLayout = findViewById(R.id.linear_layout_service_fee);
        deliveryFeeLayout = findViewById(R.id.linear_layout_delivery_fee);
        creditCardImage = findViewById(R.id.img_payment);
        orderDetailsDeliveredDate = findViewById(R.id.orderDetailsDeliveredDate);
        orderDetailsPickupDate = findViewById(R.id.orderDetailsPickupDate);
        orderDetailsActiveOrders = findViewById(R.id.orderDetailsActiveOrders);
        orderDetailPromoName = findViewById(R.id.orderDetailPromoName);
        orderDetailPromoValue = findViewById(R.id.orderDetailPromoValue);
        orderDetailPromoDetails = findViewById(R.id.orderDetailsPromo);
        pockitPointsLayout = findViewById(R.id.linear_pockit_points);
        pockitPointsValue = findViewById(R.id.txt_pockit_points_value);
        voucherLayout = findViewById(R.id.voucherLayout);
        cartVoucher = findViewById(R.id.txt_cart_voucher);
        cartVoucherValue = findViewById(R.id.txt_voucher_value);
        orderDetailDiscountValue = findViewById(R.id.orderDetailDiscountValue);
        orderDetailDiscountDetails = findViewById(R.id.orderDetailsDiscount);
        discountDivider = findViewById(R.id.divider_discount);
        promoDivider = findViewById(R.id.divider_promo);
        orderDetailsDisclaimer = findViewById(R.id.orderDetailsDisclaimer);
        makeCorrectionLayout = findViewById(R.id.makeCorrectionLayout);
        orderDetailsMakeCorrect = findViewById(R.id.orderDetailsMakeCorrect);
        orderDetailsSendCorrection = findViewById(R.id.orderDetailsSendCorrection);
        makeCorrectionMessageLayout = findViewById(R.id.makeCorrectionMessageLayout);
        orderDetailsDeliveryInstruction = findViewById(R.id.text_view_delivery_instruction);
        orderDetailDiscountName = findViewById(R.id.orderDetailDiscountName);
        orderDeliveryFeeTotal = findViewById(R.id.text_view_delivery_fee_amount);
        orderDetailsSelfCheckoutReceipt = findViewById(R.id.orderDetailsSelfCheckoutReceipt);
        orderDetailsSelfCheckoutCorrectionMsg = findViewById(R.id.orderDetailsSelfCheckoutCorrectionMsg);
    }

    /**
     * A null or blank name leaves the previous text in place; otherwise it is shown upper-cased in
     * the default locale, e.g. "cafe one" becomes "CAFE ONE".
     */
    public void setOrderDetailsBrandName(String name) {
        if (!isNullOrEmpty(name)) {
            orderDetailsBrandName.setText(name.toUpperCase());
        }
    }

    /**
     * Null or "" hides the view, but the other branch only sets text and never sets VISIBLE, so
     * once hidden it stays hidden on later calls; "  " is shown as-is.
     */
    public void setOrderDetailsBuildingName(String name) {
        if (TextUtils.isEmpty(name)) {
            orderDetailsBuildingName.setVisibility(GONE);
            return;
        }
        orderDetailsBuildingName.setText(name);
    }

    public void setOrderDetailsOrderDate(String orderDate) {
        orderDetailsOrderDate.setText(orderDate);
    }

    /**
     * Text is set before the emptiness test, so a null date throws after the view is already
     * cleared. "" hides the row and any other value shows it, which also undoes the hiding done by
     * showSelfCheckoutReceipt.
     */
    public void setOrderDetailsDeliveredDate(String deliveredDate) {
        orderDetailsDeliveredDate.setText(deliveredDate);
        if (deliveredDate.isEmpty()) {
            orderDetailsDeliveredDate.setVisibility(View.GONE);
        } else {
            orderDetailsDeliveredDate.setVisibility(View.VISIBLE);
        }
    }

    public void setOrderDetailsDeliveryInstruction(String deliveryInstruction) {
        orderDetailsDeliveryInstruction.setText(deliveryInstruction);
    }

    public void setOrderDetailsDeliveryInstructionVisibility(boolean isVisible) {
        if (isVisible) {
            orderDetailsDeliveryInstruction.setVisibility(VISIBLE);
        } else {
            orderDetailsDeliveryInstruction.setVisibility(GONE);
        }
    }

    public void setCartVoucher(String cartVoucherName, String voucherValue) {
        voucherLayout.setVisibility(VISIBLE);
        cartVoucher.setText(cartVoucherName);
        cartVoucherValue.setText(voucherValue);
    }

    public void setPockitPoints(String pockitPoints) {
        pockitPointsLayout.setVisibility(VISIBLE);
        pockitPointsValue.setText(pockitPoints);
    }

    public void setOrderDetailsOrderNumber(String orderNumber) {
        orderDetailsOrderNumber.setText(orderNumber);
    }

    /**
     * Same rule as the delivered date: needs a non-null value, hides on "" and shows on anything
     * else.
     */
    public void setOrderDetailsPickupDate(String pickUpDate) {
        orderDetailsPickupDate.setText(pickUpDate);

        if (pickUpDate.isEmpty()) {
            orderDetailsPickupDate.setVisibility(View.GONE);
        } else {
            orderDetailsPickupDate.setVisibility(View.VISIBLE);
        }
    }

    public void setOrderDetailsDeliveryLocationVisibility(boolean isVisible) {
        if (isVisible) {
            orderDetailsDeliveryLocation.setVisibility(VISIBLE);
        } else {
            orderDetailsDeliveryLocation.setVisibility(GONE);
        }
    }

    public void setOrderDetailsDeliveryLocation(String deliveryLocation) {
        orderDetailsDeliveryLocation.setText(deliveryLocation);
    }

    /**
     * Takes no data and only hides the active-orders view.
     */
    public void setOrderDetailsActiveOrders() {
        orderDetailsActiveOrders.setVisibility(GONE);
    }

    /**
     * Writes the card-ending text and brand icon only for a non-null card when the shown total is
     * not "$0.00"; for a zero total the check has already written N/A. A later setOrderDetailTotal
     * with "$0.00" overwrites this text with N/A.
     */
    public void setOrderDetailsCreditCard(CreditCard creditCard, Context context) {
        if (creditCard != null) {
            if (isCreditCardIsApplicable()) {
                orderDetailsCreditCard.setText(context.getString(R.string.card_ending, creditCard.getLast4()));
                setCreditCardImage(creditCard.getCardType(), context);
            }
        }
    }

    /**
     * Same gate as the card setter, with the label from getTextForDigitalWallet and the icon
     * looked up by the wallet type.
     */
    public void setOrderDetailsForDigitalWallet(String walletType, Context context) {
        if (walletType != null) {
            if (isCreditCardIsApplicable()) {
                orderDetailsCreditCard.setText(getTextForDigitalWallet(walletType, context));
                setCreditCardImage(walletType, context);
            }
        }
    }

    /**
     * "" gives N/A, a case-insensitive match on the Google wallet constant gives the Google Pay
     * label, and every other non-empty value gives the Apple Pay label.
     */
    private String getTextForDigitalWallet(String walletType, Context context) {
        String orderDetailCreditCardText = "";
        if (walletType.isEmpty()) {
            orderDetailCreditCardText = context.getString(R.string.str_na);
        } else if (walletType.equalsIgnoreCase(DiscountRequest.WALLET_TYPE_GOOGLE)) {
            orderDetailCreditCardText = context.getString(R.string.google_pay);
        } else {
            orderDetailCreditCardText = context.getString(R.string.apple_pay);
        }
        return orderDetailCreditCardText;
    }

    /**
     * Skips the zero-total check, so it writes over an earlier N/A but does not re-show an image
     * that check hid. The mealplan string serves both as the fallback name and as the type for
     * setCreditCardImage.
     */
    public void setOrderDetailsMealPlan(MealPlan mealPlan, Context context) {
        if (mealPlan != null) {
            if (mealPlan.getName() != null) {
                orderDetailsCreditCard.setText(mealPlan.getName());
            } else {
                orderDetailsCreditCard.setText(context.getString(R.string.mealplan));
            }
            setCreditCardImage(context.getString(R.string.mealplan), context);
        }
    }

    /**
     * Unboxes the Boolean, so null throws. The false branch does not restore the dates and
     * location hidden by the true branch; only their own setters show them again.
     */
    public void showSelfCheckoutReceipt(Boolean isSelfCheckoutReceipt) {
        if (isSelfCheckoutReceipt) {
            orderDetailsSelfCheckoutReceipt.setVisibility(View.VISIBLE);
            orderDetailsSelfCheckoutCorrectionMsg.setVisibility(View.VISIBLE);
            orderDetailsDeliveredDate.setVisibility(View.GONE);
            orderDetailsPickupDate.setVisibility(View.GONE);
            orderDetailsDeliveryLocation.setVisibility(View.GONE);
        } else {
            orderDetailsSelfCheckoutReceipt.setVisibility(View.GONE);
            orderDetailsSelfCheckoutCorrectionMsg.setVisibility(View.GONE);
        }
    }

    // Based on isVisible show or hide the Layout containing the Make Correction View.
    public void setMakeCorrectionLayoutVisibility(boolean isVisible) {
        makeCorrectionLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }
    // Based on isVisible show or hide the make correction message layout.
    public void setMakeCorrectionMessageLayoutVisibility(boolean isVisible) {
        makeCorrectionMessageLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setMakeCorrectionOnClickListener(View.OnClickListener onClickListener) {
        orderDetailsMakeCorrect.setOnClickListener(onClickListener);
    }

    public void setMakeCorrectionButtonText(String buttonText) {
        orderDetailsMakeCorrect.setText(buttonText);
    }

    public void setSendCorrectionOnClickListener(View.OnClickListener onClickListener) {
        orderDetailsSendCorrection.setOnClickListener(onClickListener);
    }

    public void setSendCorrectionButtonVisibility(boolean isVisible) {
        orderDetailsSendCorrection.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Null hides the row; any other value, "" included, is shown. With a hyphen, the spoken
     * description swaps each "-" for plusString, e.g. "2-1" with "+" is read as "2+1" while "2-1"
     * stays on screen.
     */
    public void setOrderDetailMealsApplied(String mealsApplied, String plusString) {
        if (mealsApplied == null) {
            mealsAppliedLayout.setVisibility(View.GONE);
        } else {
            mealsAppliedLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            orderDetailMealsApplied.setText(mealsApplied);
            if (mealsApplied.contains("-")) {
                orderDetailMealsApplied.setContentDescription(mealsApplied.replace("-",
                        plusString)
                );
            }
        }
    }

    /**
     * The null check matters because initialize never looks up this layout.
     */
    public void setOrderDetailSubTotal(String subTotal) {
        if (orderDetailSubTotalLayout != null) {
            orderDetailSubTotalLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        orderDetailSubTotal.setText(subTotal);
    }

    public void setOrderDetailTax(String tax) {
        orderDetailTaxLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        orderDetailTax.setText(tax);
    }

    /**
     * Null keeps the previous total. The applicability check runs only for its side effect: a new
     * total of "$0.00" turns the payment label to N/A and hides the card image.
     */
    public void setOrderDetailTotal(String total) {
        if (total != null) {
            orderDetailTotalLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            orderDetailTotal.setText(total);
            isCreditCardIsApplicable();
        }
    }

    /**
     * Compares the trimmed text case-insensitively with the literal "$0.00", so "0.00" or "$0"
     * still return true. A false result also writes N/A and hides the image, and nothing here
     * shows the image again.
     */
    private boolean isCreditCardIsApplicable() {
        if (orderDetailTotal.getText().toString().trim().equalsIgnoreCase("$0.00")) {
            orderDetailsCreditCard.setText(orderDetailsCreditCard.getContext().getString(R.string.str_na));
            creditCardImage.setVisibility(GONE);
            return false;
        }
        return true;
    }

    /**
     * Null keeps the previous amount; the row's visibility changes only through
     * showServiceFeeTotal.
     */
    public void setServiceFeeTotal(String serviceFeeTotal) {
        if (serviceFeeTotal != null) {
            orderServiceFeeTotal.setText(serviceFeeTotal);
        }
    }

    /**
     * An empty name leaves the promo row as it was, and a null name throws. For example, "save5"
     * and "$5.00" show "SAVE5" and "-$5.00" and are read aloud as "SAVE5 Minus $5.00".
     */
    public void setPromoDetails(String promoName, String promoValue) {
        if (!promoName.isEmpty()) {
            orderDetailPromoDetails.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            orderDetailPromoDetails.setContentDescription(promoName.toUpperCase() +
                    " Minus " + promoValue);
            orderDetailPromoDetails.setVisibility(VISIBLE);
            orderDetailPromoValue.setText("-" + promoValue);
            orderDetailPromoName.setText(promoName.toUpperCase());
            promoDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * The spoken description uses whatever orderDetailDiscountName holds now, which this class
     * never sets. For example, name "Staff", plusString " " and "$1.00" give "Staff $1.00" spoken
     * and "-$1.00" shown.
     */
    public void setDiscountDetails(String discount, String plusString) {
        orderDetailDiscountDetails.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        orderDetailDiscountDetails
                .setContentDescription(orderDetailDiscountName.getText().toString() + plusString + discount);
        orderDetailDiscountDetails.setVisibility(VISIBLE);
        discountDivider.setVisibility(VISIBLE);
        orderDetailDiscountValue.setText("-" + discount);
    }

    public void setDeliveryFeeTotal(String deliveryFeeTotal) {
        if (deliveryFeeTotal != null) {
            orderDeliveryFeeTotal.setText(deliveryFeeTotal);
        }
    }

    public void showServiceFeeTotal() {
        serviceFeeLayout.setVisibility(VISIBLE);
        serviceFeeLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public void showDeliveryFeeTotal() {
        deliveryFeeLayout.setVisibility(VISIBLE);
        deliveryFeeLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * cardType must be non-null, or the first comparison throws. Matches run case-insensitively
     * from top to bottom, so "mobile visa" gets the Visa icon. The filter is cleared first because
     * only the fallback sets a tint, which would otherwise stay on a later brand logo.
     */
    public void setCreditCardImage(String cardType, Context context) {
        creditCardImage.clearColorFilter();
        if (cardType.equalsIgnoreCase("Mobile VISA") ||
                cardType.equalsIgnoreCase("VISA")
        ) {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visa));
        } else if (cardType.equalsIgnoreCase("Mobile MASTERCARD")
                || cardType.equalsIgnoreCase("MASTERCARD")
        ) {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mastercard));
        } else if (cardType.equalsIgnoreCase("Mobile AMEX")
                || cardType.equalsIgnoreCase("AMEX")
                || cardType.equalsIgnoreCase("AMERICAN EXPRESS")) {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.amex));
        } else if (cardType.equalsIgnoreCase("DISCOVER")) {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.discover));
        } else if (cardType.equalsIgnoreCase(DiscountRequest.WALLET_TYPE_GOOGLE)) {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.patron_ic_google_pay_mark_800_gray));
        } else if (cardType.equalsIgnoreCase(DiscountRequest.WALLET_TYPE_APPLE)) {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.patron_ic_payment_card_apple_pay));
        } else {
            creditCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.manage_profile_icon));
            creditCardImage.setColorFilter(ContextCompat.getColor(context, R.color.main_color1), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Shows N/A with the same tinted fallback icon as setCreditCardImage, without checking the
     * total.
     */
    public void setOrderDetailsAfterPromoApplied(Context context) {
        orderDetailsCreditCard.setText(context.getString(R.string.str_na));
        creditCardImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.manage_profile_icon));
        creditCardImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color1), PorterDuff.Mode.SRC_ATOP);
    }

    public LinearLayout getOrderDetailsLl() {
        return orderDetailsLl;
    }
}
