/*
 * Models one order in the order history as Gson reads it, linking the nested Date, MealPlan, Meta
 * and Payment objects with plain string fields for customer, location and pickup data. Identity
 * rests on id alone: equals and hashCode both use only that field, so two orders with the same id
 * are equal even when every other field differs, and in a HashSet or as map keys they collapse
 * into one entry. Two getters add logic: getRefundedItems never returns null, and getRequestedDate
 * falls back to pickup.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Order implements Serializable {
    @SerializedName("customer")
    private String customer;

    @SerializedName("date")
    private Date date;

    // Lacks @SerializedName, so under default naming Gson looks for a key named endTime, unlike
    // the snake_case keys around it.
    private String endTime;

    @SerializedName("id")
    private String id;

    @SerializedName("is")
    private io.ralrinia.compasswidget.responses.dh2.orderhistory.Is is;

    @SerializedName("location_brand")
    private String locationBrand;

    // The JSON key is location even though the field and its getter speak of a market place id.
    @SerializedName("location")
    private String marketPlaceId;

    @SerializedName("mealplan")
    private MealPlan mealPlan;

    @SerializedName("meta")
    private Meta meta;

    @SerializedName("details")
    private io.ralrinia.compasswidget.responses.dh2.order.Details orderDetails;

    @SerializedName("payment")
    private Payment payment;

    @SerializedName("pickup")
    private String pickup;

    @SerializedName("pickup_id")
    private String pickupId;

    @SerializedName("pickup_name")
    private String pickupName;

    @SerializedName("refunds")
    private List<io.ralrinia.compasswidget.responses.dh2.menu.Item> refundedItems;

    @SerializedName("requested_date")
    private String requestedDate;

    @SerializedName("shoppingcart")
    private String shoppingcart;

    // Compares by class first, so an instance of a subclass never equals an Order, then compares
    // ids only.
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final Order order = (Order) object;
        return id.equals(order.id);
    }

    public String getCustomer() {
        return customer;
    }

    public Date getDate() {
        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public Is getIs() {
        return is;
    }

    public String getLocationBrand() {
        return locationBrand;
    }

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public MealPlan getMealPlan() {
        return mealPlan;
    }

    public Meta getMeta() {
        return meta;
    }

    public io.ralrinia.compasswidget.responses.dh2.order.Details getOrderDetails() {
        return orderDetails;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getPickup() {
        return pickup;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getPickupName() {
        return pickupName;
    }

    public List<io.ralrinia.compasswidget.responses.dh2.menu.Item> getRefundedItems() {
        // Returns an immutable empty list when the refunds key was absent, so callers can iterate
        // without a null check but must not add to the result; a list that was set is returned as
        // is.
        if (refundedItems == null) {
            return Collections.emptyList();
        }

        return refundedItems;
    }

    public String getRequestedDate() {
        // Falls back to the pickup time when no requested date is set
        if (requestedDate == null || requestedDate.isEmpty()) {
            return pickup;
        }

        return requestedDate;
    }

    public String getShoppingcart() {
        return shoppingcart;
    }

    @Override
    public int hashCode() {
        // Objects.hash of a single value gives 31 plus that value's hash, or 31 for a null id, and
        // it depends only on id to stay consistent with equals.
        return Objects.hash(id);
    }

    public void setCustomer(final String customer) {
        this.customer = customer;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIs(final Is is) {
        this.is = is;
    }

    public void setLocationBrand(final String locationBrand) {
        this.locationBrand = locationBrand;
    }

    public void setMarketPlaceId(final String locationId) {
        this.marketPlaceId = locationId;
    }

    public void setMealPlan(final MealPlan mealPlan) {
        this.mealPlan = mealPlan;
    }

    public void setMeta(final Meta meta) {
        this.meta = meta;
    }

    public void setOrderDetails(final io.ralrinia.compasswidget.responses.dh2.order.Details orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setPayment(final Payment payment) {
        this.payment = payment;
    }

    public void setPickup(final String pickup) {
        this.pickup = pickup;
    }

    public void setPickupId(final String pickupId) {
        this.pickupId = pickupId;
    }

    public void setPickupName(final String pickupName) {
        this.pickupName = pickupName;
    }

    public void setRefundedItems(final List<io.ralrinia.compasswidget.responses.dh2.menu.Item> refundedItems) {
        this.refundedItems = refundedItems;
    }

    public void setRequestedDate(final String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setShoppingcart(final String shoppingcart) {
        this.shoppingcart = shoppingcart;
    }
}
