/*
 * Model of a cart or order exchanged with the cart API through Gson, also carrying fields with no
 * @SerializedName such as pickup time, status and cell type. Money values come from nested Total,
 * SubTotal, Taxes, Promo and Discount objects, and their getters turn a missing object into 0.0 or
 * an empty instance. The meal swipe value is shared between the paymentMethods request and the
 * mealSwipeTotal field: setPaymentMethods copies it across, and getMealSwipeTotal prefers the
 * request's value. Instances come from Gson, the public constructors or ShoppingCartBuilder.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.MealPlan;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Payment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCart implements Serializable {

    public static final int ORDER_CELL = 1;
    public static final int ACTIVE = 2;
    public static final int PAST = 3;
    public static final int CONFIRMATION = 4;

    /**
     * Starts as an empty Is, so is.type can be read on a cart made by any constructor.
     */
    @SerializedName("is")
    public Is is = new Is();

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("menu")
    @Expose
    private String menu;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("items")
    @Expose
    private List<Item> items;

    @SerializedName("total")
    @Expose
    private Total total;

    @SerializedName("date")
    @Expose
    private Date date;

    @SerializedName("sub_total")
    @Expose
    private SubTotal subtotal;

    @SerializedName("taxes")
    @Expose
    private Taxes taxes;

    @SerializedName("promo")
    private Promo promo;

    @SerializedName("discount")
    private Discount discount;

    /**
     * Starts as an empty DiscountRequest, so a constructed cart reports no payment attached
     * instead of failing; the builder can replace it with null, which the getters below check for.
     */
    @SerializedName("payment_method")
    private DiscountRequest paymentMethods = new DiscountRequest();

    @SerializedName("location")
    private String marketPlaceId;

    /**
     * Fallback meal swipe value, 0.0 by default; getMealSwipeTotal returns it only when
     * paymentMethods carries no meal value.
     */
    private Double mealSwipeTotal = 0.0;

    private String pickUpTime;

    private String status;

    private String pickupId;

    private String locationBrandId;

    private boolean showSingleTimeSlot;

    private String brandLocationDescription;

    @SerializedName("loyalty")
    private Loyalty loyalty;

    @SerializedName("mealPlan")
    private MealPlan mealPlan;

    @SerializedName("order")
    private ShoppingcartOrder shoppingCartOrder;

    private Order orders;

    @SerializedName("payment")
    private Payment payment;

    @SerializedName("service_fee")
    private ServiceFee serviceFee;

    @SerializedName("delivery_fee")
    private DeliveryFee deliveryFee;

    private int typeOfCell;

    private int type;

    public static class Is implements Serializable {
        @SerializedName("type")
        public String type;
    }

    /**
     * Returns the first item whose getIndex equals id, or null if none does; it matches on index,
     * not on an item id. It reads the items field directly, unlike getItems, so items must have
     * been set.
     */
    public Item findItemFromId(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIndex().equals(id)) {
                return items.get(i);
            }
        }

        return null;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public String getBrandLocationDescription() {
        return brandLocationDescription;
    }

    /**
     * Sums quantities rather than counting entries: items with quantities 2 and 3 give 5; a null
     * list gives 0.
     */
    public int getCount() {
        int count = 0;
        if (items != null) {
            for (Item item : items) {
                count += item.getQuantity();
            }
        }

        return count;
    }

    public Date getDate() {
        return date;
    }

    public DeliveryFee getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * Returns a new empty Discount, whose amount reads 0.0, when none is set; that instance is not
     * stored, so setting its amount does not change the cart.
     */
    public Discount getDiscount() {
        return discount == null ? new Discount() : discount;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a new empty list when items is null, so adding to it does not add to the cart; when
     * items is set, the cart's own list is returned and changes to it stick.
     */
    public List<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public String getLocationBrandId() {
        return locationBrandId;
    }

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public MealPlan getMealPlan() {
        return mealPlan;
    }

    /**
     * Prefers the meal value of paymentMethods' meal swipe request and falls back to
     * mealSwipeTotal only when the request or its value is missing. Example: a stored total of
     * 10.0 and a request value of 6.0 return 6.0; with no request, 10.0 is returned.
     */
    public Double getMealSwipeTotal() {
        if (paymentMethods != null && paymentMethods.mealSwipeRequest != null
                && paymentMethods.mealSwipeRequest.getMealValue() != null) {
            return paymentMethods.mealSwipeRequest.getMealValue();
        } else {
            return mealSwipeTotal;
        }
    }

    public String getMenu() {
        return menu == null ? "" : menu;
    }

    public Order getOrder() {
        return orders;
    }

    /**
     * These three amount getters return 0.0 when their nested object is absent instead of
     * throwing.
     */
    public double getOrderSubtotalAmount() {
        return subtotal == null ? 0.0 : subtotal.getAmount();
    }

    public double getOrderTaxesAmount() {
        return taxes == null ? 0.0 : taxes.getAmount();
    }

    public double getOrderTotalAmount() {
        return total == null ? 0.0 : total.getAmount();
    }

    public Payment getPayment() {
        return payment;
    }

    public DiscountRequest getPaymentMethods() {
        return paymentMethods;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getPickupId() {
        return pickupId;
    }

    /**
     * Like getDiscount, a missing promo yields a fresh, unstored Promo whose amount is 0.0 and
     * code empty.
     */
    public Promo getPromo() {
        return promo == null ? new Promo() : promo;
    }

    public ServiceFee getServiceFee() {
        return serviceFee;
    }

    public ShoppingcartOrder getShoppingCartOrder() {
        return shoppingCartOrder;
    }

    public String getStatus() {
        return status;
    }

    public SubTotal getSubtotal() {
        return subtotal;
    }

    public Taxes getTaxes() {
        return taxes;
    }

    public Total getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public int getTypeOfCell() {
        return typeOfCell;
    }

    /**
     * False both when no payment request is held and when the held one has no card type, meal plan
     * id or wallet.
     */
    public boolean isPaymentMethodAttached() {
        return paymentMethods != null && paymentMethods.isPaymentMethodAttached();
    }

    public boolean isShowSingleTimeSlot() {
        return showSingleTimeSlot;
    }


    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandLocationDescription(String brandLocationDescription) {
        this.brandLocationDescription = brandLocationDescription;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeliveryFee(DeliveryFee deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLocationBrandId(String locationBrandId) {
        this.locationBrandId = locationBrandId;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    public void setMarketPlaceId(String marketPlaceId) {
        this.marketPlaceId = marketPlaceId;
    }

    /**
     * Needs a non-null mealPlan, since the name is set on it right away; the name is written into
     * the passed object, so the caller's instance changes too.
     */
    public void setMealPlan(MealPlan mealPlan, String name) {
        this.mealPlan = mealPlan;
        this.mealPlan.setName(name);
    }

    public void setMealPlan(MealPlan mealPlan) {
        this.mealPlan = mealPlan;
    }

    /**
     * Stores 0.0 for null, so the fallback in getMealSwipeTotal returns 0.0 rather than null after
     * this call.
     */
    public void setMealSwipeTotal(Double mealSwipeTotal) {
        this.mealSwipeTotal = mealSwipeTotal == null ? 0.0 : mealSwipeTotal;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    /**
     * setOrder and setOrders both write the same orders field, which getOrder reads.
     */
    public void setOrder(Order order) {
        this.orders = order;
    }

    public void setOrders(Order orders) {
        this.orders = orders;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /**
     * Copies the request's meal value into mealSwipeTotal before storing the request, so the value
     * is kept if paymentMethods is later replaced by one without a meal value; a request with no
     * value leaves the old total as it was. Null is accepted and later reads as no payment
     * attached.
     */
    public void setPaymentMethods(DiscountRequest paymentMethods) {
        if (paymentMethods != null && paymentMethods.mealSwipeRequest != null
                && paymentMethods.mealSwipeRequest.getMealValue() != null) {
            this.mealSwipeTotal = paymentMethods.mealSwipeRequest.getMealValue();
        }
        this.paymentMethods = paymentMethods;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setPromo(Promo promo) {
        this.promo = promo;
    }

    public void setServiceFee(ServiceFee serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setShoppingCartOrder(ShoppingcartOrder shoppingCartOrder) {
        this.shoppingCartOrder = shoppingCartOrder;
    }

    public void setShowSingleTimeSlot(boolean showSingleTimeSlot) {
        this.showSingleTimeSlot = showSingleTimeSlot;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtotal(SubTotal subtotal) {
        this.subtotal = subtotal;
    }

    public void setTaxes(Taxes taxes) {
        this.taxes = taxes;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeOfCell(int typeOfCell) {
        this.typeOfCell = typeOfCell;
    }

    /**
     * Copies the builder's fields one by one; marketPlaceId, mealPlan, shoppingCartOrder, payment
     * and typeOfCell are not in the builder and keep their defaults, and is and mealSwipeTotal
     * keep their initializers. paymentMethods is assigned directly, not through setPaymentMethods,
     * so mealSwipeTotal is not filled from it, though getMealSwipeTotal still reads the request's
     * value.
     */
    private ShoppingCart(ShoppingCartBuilder shoppingCartBuilder) {
        this.id = shoppingCartBuilder.id;
        this.menu = shoppingCartBuilder.menu;
        this.brand = shoppingCartBuilder.brand;
        this.type = shoppingCartBuilder.type;
        this.status = shoppingCartBuilder.status;
        this.items = shoppingCartBuilder.items;
        this.total = shoppingCartBuilder.total;
        this.date = shoppingCartBuilder.date;
        this.pickUpTime = shoppingCartBuilder.pickUpTime;
        this.subtotal = shoppingCartBuilder.subtotal;
        this.taxes = shoppingCartBuilder.taxes;
        this.promo = shoppingCartBuilder.promo;
        this.discount = shoppingCartBuilder.discount;
        this.paymentMethods = shoppingCartBuilder.paymentMethods;
        this.pickupId = shoppingCartBuilder.pickupId;
        this.locationBrandId = shoppingCartBuilder.locationBrandId;
        this.showSingleTimeSlot = shoppingCartBuilder.showSingleTimeSlot;
        this.brandLocationDescription = shoppingCartBuilder.brandLocationDescription;
        this.loyalty = shoppingCartBuilder.loyalty;
        this.orders = shoppingCartBuilder.order;
        this.serviceFee = shoppingCartBuilder.serviceFee;
        this.deliveryFee = shoppingCartBuilder.deliveryFee;
    }

    /**
     * Each constructor also runs the field initializers, so is and paymentMethods start as empty
     * objects and mealSwipeTotal as 0.0.
     */
    public ShoppingCart(String menu, String brand) {
        this.menu = menu;
        this.brand = brand;
    }

    public ShoppingCart() {

    }

    public ShoppingCart(String marketPlaceId) {
        this.marketPlaceId = marketPlaceId;
    }

    /**
     * Mutable holder with public fields: set the wanted fields, then call build to copy them into
     * a new cart. Fields left unset stay null, zero or false, including paymentMethods, which then
     * replaces the empty default. Objects such as the items list are passed by reference, so they
     * are shared with the built cart.
     */
    public static class ShoppingCartBuilder implements Serializable {
        public String id;
        public String menu;
        public String brand;
        public int type;
        public String status;
        public List<Item> items;
        public Total total;
        public Date date;
        public String pickUpTime;
        public SubTotal subtotal;
        public Taxes taxes;
        public Promo promo;
        public Discount discount;
        public DiscountRequest paymentMethods;
        public String pickupId;
        public String locationBrandId;
        public boolean showSingleTimeSlot;
        public String brandLocationDescription;
        public Loyalty loyalty;
        public Order order;
        public ServiceFee serviceFee;
        public DeliveryFee deliveryFee;

        public ShoppingCart build() {
            return new ShoppingCart(this);
        }
    }
}
