package unnamed;

import android.content.Context;

import io.ralrinia.compasswidget.responses.LatLong;
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings;

/**
 * The device's storage for the location and the order in progress, on the same store as the
 * session (CartSession): the saved location and last known position, the cart, the order type,
 * and per-location settings. clear() drops the order in progress (not the sign-in).
 * Reached as LocationCache, LocationStore, LocalStorageImpl (Kotlin names) and Storage / CacheSource
 * (its interfaces).
 */
public class LocalStorage implements Storage, CacheSource {

    static final String LOCATION = "location";
    static final String LAT_LONG = "lat_long";
    static final String LOCATION_REQUIRED = "location_required";
    static final String PENDING_ORDER_ID = "pending_order_id";
    static final String MEAL_EQUIVALENCY = "meal_equivalency_enabled";
    static final String PROMO_STATE = "promo_state";

    private final CartSession session;

    public LocalStorage(Context context) {
        this.session = CartSession.getInstance(context);
    }

    /** The signed-in user (the session's). */
    public io.ralrinia.compasswidget.responses.dh2.user.User getUser() {
        return session.getUser();
    }

    // ---- location ----

    @Override
    public Location getLocation() {
        return session.get(LOCATION, Location.class);
    }

    @Override
    public void setLocation(Location location) {
        session.put(LOCATION, location);
    }

    /** The location the user picked (same as getLocation). */
    public Location getSelectedLocation() {
        return getLocation();
    }

    /** The current location (same as getLocation). */
    public Location getCurrentLocation() {
        return getLocation();
    }

    /** The saved location (same as getLocation). */
    public Location getSavedLocation() {
        return getLocation();
    }

    /** The location picked last (same as getLocation). */
    @Override
    public Location getLastLocation() {
        return getLocation();
    }

    public LatLong getLatLong() {
        return session.get(LAT_LONG, LatLong.class);
    }

    public void saveLatLong(LatLong latLong) {
        session.put(LAT_LONG, latLong);
    }

    /**
     * Whether the stored settings ask for the device location (PromptActivity then prompts for it).
     * No screen stores this setting, so it reads false.
     */
    public boolean isLocationRequired() {
        Boolean required = session.get(LOCATION_REQUIRED, Boolean.class);
        return required != null && required;
    }

    @Override
    public GlobalSettings getGlobalSettings(String id) {
        return session.getGlobalSettings(id);
    }

    @Override
    public void saveGlobalSettings(String id, GlobalSettings settings) {
        session.saveGlobalSettings(id, settings);
    }

    // ---- order in progress ----

    public ShoppingCart getCart() {
        return session.getCart();
    }

    public ShoppingCart getShoppingCart() {
        return session.getCart();
    }

    public void saveCart(ShoppingCart cart) {
        session.saveCart(cart);
    }

    public boolean isCartEmpty() {
        ShoppingCart cart = session.getCart();
        return cart == null || cart.getItems() == null || cart.getItems().isEmpty();
    }

    public void setOrderType(int orderType) {
        session.setOrderType(orderType);
    }

    /**
     * The order placed but not yet confirmed (a reorder waits for it). No screen stores one, so it
     * reads null.
     */
    public String getPendingOrderId() {
        return session.get(PENDING_ORDER_ID, String.class);
    }

    public void setMealEquivalencyEnabled(boolean enabled) {
        session.put(MEAL_EQUIVALENCY, enabled);
    }

    public void clearSelectedTimeslot() {
        session.remove(CartSession.PICKUP_TIMESLOT, CartSession.DELIVERY_TIMESLOT);
    }

    public void clearDeliveryInstructions() {
        session.remove(CartSession.DELIVERY_INSTRUCTIONS);
    }

    /** The promo code applied to the cart and its state. */
    public void clearPromoState() {
        session.remove(PROMO_STATE, CartSession.PROMO_CODE);
    }

    /** Drops the order in progress: cart, pending order, order type, time slots, promo, delivery notes. */
    @Override
    public void clear() {
        session.remove(CartSession.CART, CartSession.CART_DATA, PENDING_ORDER_ID, CartSession.ORDER_TYPE,
                CartSession.PICKUP_TIMESLOT, CartSession.DELIVERY_TIMESLOT, PROMO_STATE, CartSession.PROMO_CODE,
                CartSession.DELIVERY_INSTRUCTIONS, MEAL_EQUIVALENCY);
    }
}
