/*
 * Payment choice held for a cart: a meal plan, a credit card, a digital wallet, an email and a
 * meal swipe request, each under its own JSON key. isPaymentMethodAttached and validCreditCard
 * decide by which of these fields are filled in.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * Wrapper class to set mealplan/credit card
 */
public class DiscountRequest implements Serializable {

    public static String WALLET_TYPE_APPLE = "applewallet";
    public static String WALLET_TYPE_GOOGLE = "googlewallet";

    /**
     * Meal plan and card start as empty objects rather than null, so the checks below can read
     * their fields directly; an unset one shows as a null id or card type.
     */
    @SerializedName("mealplan")
    public MealPlan mealPlan = new MealPlan();

    @SerializedName("credit_card")
    public CreditCard creditCard = new CreditCard();

    /**
     * Starts null; any non-null wallet counts as an attached payment.
     */
    @SerializedName("digital_wallet_pay")
    public DigitalWallet digitalWallet = null;

    public String email;

    @SerializedName("meal_swipes")
    public MealSwipeRequest mealSwipeRequest;

    /**
     * A card counts only when its type is set and a meal plan only when its id is set; the meal
     * swipe request is not checked.
     */
    public boolean isPaymentMethodAttached() {
        return (creditCard.cardType != null || mealPlan.mealPlanId != null || digitalWallet != null);
    }

    public CreditCard validCreditCard() {
        return creditCard.cardType == null ? null : creditCard;
    }

    public class MealPlan implements Serializable {
        @SerializedName("id")
        public String mealPlanId;

        @SerializedName("name")
        public String name;

        @SerializedName("tender")
        public String tenderId;
    }

    public class CreditCard implements Serializable {
        @SerializedName("card_type")
        public String cardType;

        @SerializedName("last4")
        public String last4;
    }
}
