/*
 * Holds the loyalty, meal plan and payment settings that Gson reads from a config object, and
 * answers questions about them through null checks. A gateway block counts only when its id is
 * non-null, and getPayment, getPaymentProvider and isPaymentConfigAvailable all build on those
 * three checks. Loyalty support is decided per email, against an optional list of allowed emails.
 */
package io.ralrinia.compasswidget.responses.dh2.config;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.loyalty.SelectLoyaltyUser;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlan;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({ "unused" })
public class PaymentConfig implements Serializable {

    /* ---------------------------------------------------------
     * Loyalty data
     */

    public class Loyalty implements Serializable {
        @SerializedName("provider_id")
        public String providerId;

        /**
         * isLoyaltySupported unboxes this flag, so it must be non-null whenever providerId is set.
         */
        @SerializedName("enabled")
        public Boolean enabled;

        /**
         * When this list is null every email is supported; when it is present, only the emails
         * listed in it are.
         */
        @SerializedName("loyalty_emails")
        public List<SelectLoyaltyUser> selectLoyaltyUsers;
    }

    /* ---------------------------------------------------------
     * BrainTree data
     */

    public class BrainTree implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("merchant_account_id")
        public String merchantAccountId;
    }

    /* ---------------------------------------------------------
     * Exact data
     */

    public class Exact implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("exact_gateway_id")
        public String exactGatewayId;

        @SerializedName("exact_gateway_password")
        public String exactGatewayPassword;
    }

    /* ---------------------------------------------------------
     * FreedomPay data
     */
    public class Freedompay implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("freedompay_store_id")
        public String freedompayStoreId;

        @SerializedName("freedompay_terminal_id")
        public String freedompayTerminalId;

        @SerializedName("merchant_gateway_id")
        public String merchantGatewayId;
    }

    /* ---------------------------------------------------------
     * Payment data
     */

    public class Payment implements Serializable {
        @SerializedName("braintree")
        public BrainTree braintree;

        @SerializedName("exact")
        public Exact exact;

        @SerializedName("freedompay")
        public Freedompay freedompay;

        @SerializedName("refund")
        public Boolean refund;
    }

    /* ---------------------------------------------------------
     * PaymentConfig data
     */

    @SerializedName("loyalty")
    private Loyalty loyalty;

    @SerializedName("mealplan")
    private List<MealPlan> mealPlans;

    @SerializedName("payment")
    private Payment payment;

    // A gateway counts as configured only when both its block and its id are present; its other
    // fields are not looked at.
    private boolean isBrainTreeNull() {
        return payment == null || payment.braintree == null || payment.braintree.id == null;
    }

    private boolean isExactNull() {
        return payment == null || payment.exact == null || payment.exact.id == null;
    }

    private boolean isFreedomPayNull() {
        return payment == null || payment.freedompay == null || payment.freedompay.id == null;
    }

    // Compares emails with case-sensitive String.equals. It expects loyalty, its list and each
    // entry's email to be non-null, and the caller checks only the first two.
    private boolean isLoyaltyContainUserEmail(SelectLoyaltyUser selectLoyaltyUser) {
        for (SelectLoyaltyUser loyaltyUser : loyalty.selectLoyaltyUsers)
            if (loyaltyUser.getEmail().equals(selectLoyaltyUser.getEmail()))
                return true;
        return false;
    }

    /* ---------------------------------------------------------
     * Getters
     */

    public Loyalty getLoyalty() {
        return this.loyalty;
    }

    public List<MealPlan> getMealPlans() {
        // Never returns null: a missing mealplan key gives an immutable empty list, which callers
        // can loop over but not add to.
        return this.mealPlans == null ? Collections.emptyList() : this.mealPlans;
    }

    public Payment getPayment() {
        // Gives back a new empty Payment when no gateway has an id, so callers always get a
        // non-null object, but changes made to that object are not stored here.
        if (payment == null || isBrainTreeNull() && isExactNull() && isFreedomPayNull())
            return new Payment();
        return this.payment;
    }

    // Chooses by priority: BrainTree first, then FreedomPay, and otherwise exact. For example,
    // with both braintree and freedompay ids set the result is bt. It also returns exact when no
    // gateway is set up at all, so use isPaymentConfigAvailable to tell those two cases apart.
    public String getPaymentProvider() {
        if (!isBrainTreeNull())
            return "bt";
        else if (!isFreedomPayNull())
            return "fp";

        return "exact";
    }

    public boolean isLoyaltyNull() {
        return loyalty == null || loyalty.providerId == null;
    }

    public boolean isLoyaltySupported(String email) {
        // This wrapper holds only the email, so that the matching helper can compare getEmail
        // values.
        SelectLoyaltyUser selectLoyaltyUser = new SelectLoyaltyUser();
        selectLoyaltyUser.setEmail(email);

        if (isLoyaltyNull() || !loyalty.enabled)
            return false;
        else if (loyalty.selectLoyaltyUsers != null)
            return isLoyaltyContainUserEmail(selectLoyaltyUser);

        return true;
    }

    public boolean isPaymentConfigAvailable() {
        return !isBrainTreeNull() || !isExactNull() || !isFreedomPayNull();
    }

    /* ---------------------------------------------------------
     * Setters
     */

    public void setMealPlans(List<MealPlan> mealPlans) {
        this.mealPlans = mealPlans;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }
}
