/*
 * Request body for placing an order paid with a Google Pay token, serialized by Gson under the
 * JSON keys given on each field. Callers fill it through the setters. The payment is set either
 * from a ready CreateGooglePayPayment or from a bare Token, which the overload wraps. Its shape
 * matches CreateOrder except that the payment carries a Token object instead of a string.
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanOrder;

import java.io.Serializable;

public class CreateGooglePayOrder implements Serializable {

    @SerializedName("customer")
    private String customer;

    /**
     * The JSON key is "location", but the value is held as marketPlaceId.
     */
    @SerializedName("location")
    private String marketPlaceId;

    @SerializedName("location_brand")
    private String brand;

    /**
     * Kept as the string the caller supplies; no formatting is applied here.
     */
    @SerializedName("requested_date")
    private String requestedDate;

    @SerializedName("details")
    private Details details;

    @SerializedName("shoppingcart")
    private String shoppingCart;

    @SerializedName("payment")
    private CreateGooglePayPayment payment;

    /**
     * Public as well as exposed through the getter and setter, so it can also be assigned
     * directly.
     */
    @SerializedName("mealplan")
    public MealPlanOrder mealPlan;


    public Details getDetails() {
        return details;
    }

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public MealPlanOrder getMealPlan() {
        return mealPlan;
    }

    public CreateGooglePayPayment getPayment() {
        return payment;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setMarketPlaceId(String marketPlaceId) {
        this.marketPlaceId = marketPlaceId;
    }

    public void setMealPlan(MealPlanOrder mealPlan) {
        this.mealPlan = mealPlan;
    }

    public void setPayment(CreateGooglePayPayment payment) {
        this.payment = payment;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setShoppingCart(String shoppingCart) {
        this.shoppingCart = shoppingCart;
    }


    /**
     * Builds a fresh payment for each call, replacing any payment set before, and stores the token
     * under the payment's "token" key.
     */
    public void setPayment(Token googlePayToken) {
        this.payment = new CreateGooglePayPayment();
        payment.setCard(googlePayToken);
    }
}
