/*
 * In-memory bundle of meal plan details, two card lists (one CardResponseList and one
 * FreedomCardList), pickup and delivery time slot responses, and three delivery flags. It has no
 * Gson annotations and is neither Serializable nor Parcelable, so it is built in code and is not
 * sent as JSON or through an Intent. Callers fill it through one of the two full constructors, or
 * through the empty one followed by the setters.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans;

import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList;
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList;
import io.ralrinia.compasswidget.responses.dh2.order.GetTimeSlotsResponse;

public class MealPlanWithPaymentCard {

    /**
     * isDelivery and isPickup are independent flags; nothing here stops both from being true or
     * both from being false.
     */
    private boolean isDelivery;
    private boolean isPickup;

    private MealPlanDetails mealPlanDetails;
    private CardResponseList exactCardResponseList;
    private FreedomCardList freedomCardList;
    /**
     * Set separately from isDelivery and isPickup, and no code here ties it to them, so it can be
     * true while isDelivery is false.
     */
    private boolean isDeliverySelected;

    /**
     * Both fields share the GetTimeSlotsResponse type. deliveryTimeSlotResponse is set only by the
     * eight-argument constructor or by its setter.
     */
    private GetTimeSlotsResponse timeSlotsResponse;
    private GetTimeSlotsResponse deliveryTimeSlotResponse;

    /**
     * Leaves every reference null and every flag false; the setters must be used to fill it.
     */
    public MealPlanWithPaymentCard() {
    }

    public GetTimeSlotsResponse getDeliveryTimeSlotResponse() {
        return deliveryTimeSlotResponse;
    }

    public CardResponseList getExactCardResponseList() {
        return exactCardResponseList;
    }

    public FreedomCardList getFreedomCardList() {
        return freedomCardList;
    }

    public MealPlanDetails getMealPlanDetails() {
        return mealPlanDetails;
    }

    public GetTimeSlotsResponse getTimeSlotsResponse() {
        return timeSlotsResponse;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public boolean isDeliverySelected() {
        return isDeliverySelected;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public void setDeliverySelected(boolean deliverySelected) {
        isDeliverySelected = deliverySelected;
    }

    public void setDeliveryTimeSlotResponse(GetTimeSlotsResponse deliveryTimeSlotResponse) {
        this.deliveryTimeSlotResponse = deliveryTimeSlotResponse;
    }

    public void setExactCardResponseList(CardResponseList exactCardResponseList) {
        this.exactCardResponseList = exactCardResponseList;
    }

    public void setFreedomCardList(FreedomCardList freedomCardList) {
        this.freedomCardList = freedomCardList;
    }

    public void setMealPlanDetails(MealPlanDetails mealPlanDetails) {
        this.mealPlanDetails = mealPlanDetails;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public void setTimeSlotsResponse(GetTimeSlotsResponse timeSlotsResponse) {
        this.timeSlotsResponse = timeSlotsResponse;
    }

    /**
     * Sets all eight fields, including the delivery time slots.
     */
    public MealPlanWithPaymentCard(MealPlanDetails mealPlanDetails, CardResponseList exactCardResponseList, FreedomCardList freedomCardList, GetTimeSlotsResponse timeSlotsResponse,
            GetTimeSlotsResponse deliveryTimeSlotResponse, boolean isDelivery, boolean isPickup, boolean isDeliverySelected) {
        this.mealPlanDetails = mealPlanDetails;
        this.exactCardResponseList = exactCardResponseList;
        this.freedomCardList = freedomCardList;
        this.timeSlotsResponse = timeSlotsResponse;
        this.deliveryTimeSlotResponse = deliveryTimeSlotResponse;
        this.isDelivery = isDelivery;
        this.isPickup = isPickup;
        this.isDeliverySelected = isDeliverySelected;
    }

    /**
     * Same as the eight-argument form but without delivery time slots, so deliveryTimeSlotResponse
     * stays null until setDeliveryTimeSlotResponse is called. Callers that read it after this
     * constructor must allow for null.
     */
    public MealPlanWithPaymentCard(MealPlanDetails mealPlanDetails, CardResponseList exactCardResponseList, FreedomCardList freedomCardList, GetTimeSlotsResponse timeSlotsResponse, boolean isDelivery, boolean isPickup, boolean isDeliverySelected) {
        this.mealPlanDetails = mealPlanDetails;
        this.exactCardResponseList = exactCardResponseList;
        this.freedomCardList = freedomCardList;
        this.timeSlotsResponse = timeSlotsResponse;
        this.isDelivery = isDelivery;
        this.isPickup = isPickup;
        this.isDeliverySelected = isDeliverySelected;
    }
}
