/*
 * Request body for placing an order, serialized by Gson under the JSON keys on each field. Callers
 * fill it through the setters, and the getters read it back. The payment can be given as a built
 * CreatePayment or as a plain token string, which the overload wraps in a new CreatePayment.
 * CreateGooglePayOrder has the same layout, with a Token object as the payment.
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanOrder;

import java.io.Serializable;

public class CreateOrder implements Serializable {

    /**
     * Date pattern with milliseconds and a numeric zone offset.
     */
    private static final String PATTERN_PICKUP = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @SerializedName("customer")
    private String customer;

    /**
     * Sent as "location" in the JSON, held here as marketPlaceId.
     */
    @SerializedName("location")
    private String marketPlaceId;

    @SerializedName("location_brand")
    private String brand;

    @SerializedName("requested_date")
    private String requestedDate;

    @SerializedName("details")
    private Details details;

    @SerializedName("shoppingcart")
    private String shoppingCart;

    @SerializedName("payment")
    private CreatePayment payment;

    /**
     * Public as well as exposed through the getter and setter.
     */
    @SerializedName("mealplan")
    public MealPlanOrder mealPlan;


    public String getBrand() {
        return brand;
    }

    public String getCustomer() {
        return customer;
    }

    public Details getDetails() {
        return details;
    }

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public MealPlanOrder getMealPlan() {
        return mealPlan;
    }

    public CreatePayment getPayment() {
        return payment;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public String getShoppingCart() {
        return shoppingCart;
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

    public void setPayment(CreatePayment payment) {
        this.payment = payment;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setShoppingCart(String shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    /**
     * Replaces any existing payment with a new one whose "token" key holds this string.
     */
    public void setPayment(String token) {
        this.payment = new CreatePayment();
        payment.setCard(token);
    }
}
