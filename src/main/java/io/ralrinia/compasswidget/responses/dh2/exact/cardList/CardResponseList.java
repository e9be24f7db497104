/*
 * Holds the card-list response: Gson fills paymentMethods from the "payment_methods" key, and both
 * lists stay null until filled, so callers must check for null before iterating.
 */
package io.ralrinia.compasswidget.responses.dh2.exact.cardList;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender;

import java.io.Serializable;
import java.util.List;

public class CardResponseList implements Serializable {
    @SerializedName("payment_methods")
    private List<PaymentMethod> paymentMethods = null;
    private List<Tender> mealPlanTenderList = null;

    public CardResponseList() {
    }

    public List<Tender> getMealPlanTenderList() {
        return mealPlanTenderList;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setMealPlanTenderList(List<Tender> mealPlanTenderList) {
        this.mealPlanTenderList = mealPlanTenderList;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
