package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.ralrinia.compasswidget.responses.GroupLocation.GroupLocation;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Address;
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig;
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;
import io.ralrinia.compasswidget.responses.dh2.user.Auth;
import io.ralrinia.compasswidget.responses.dh2.user.User;
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings;

/**
 * The app's session store: the signed-in user's auth, the cart and the choices made while
 * ordering (order type, time slots, payment), and the configs loaded for the current location.
 * Kept in SharedPreferences as JSON, so every instance sees the same values; one instance per
 * application (getInstance / from; also reached as CacheManager, MainApplication.getCacheManager()
 * and MainApplication.getAppComponent()). LocalStorage works on the same store.
 */
public class CartSession {

    static final String PREFS = "session";

    static final String AUTH = "auth";
    static final String CART = "cart";
    static final String CART_DATA = "cart_data";
    static final String ORDER_TYPE = "order_type";
    static final String PICKUP_TIMESLOT = "pickup_timeslot";
    static final String DELIVERY_TIMESLOT = "delivery_timeslot";
    static final String SELECTED_PAYMENT_ID = "selected_payment_id";
    static final String PAYMENT_CONFIG = "payment_config";
    static final String PUBLIC_CONFIG = "public_config";
    static final String GLOBAL_SETTINGS = "global_settings_";
    static final String SELECTED_GROUP = "selected_group";
    static final String DELIVERY_INSTRUCTIONS = "delivery_instructions";
    static final String DELIVERY_DETAILS = "delivery_details";
    static final String CURRENT_ORDER = "current_order";
    static final String ADDRESS = "address";
    static final String WALLET_ACCESS_TOKEN = "wallet_access_token";
    static final String TIP = "tip";
    static final String PROMO_CODE = "promo_code";
    static final String CHECKOUT = "checkout_";
    static final String DESTINATION_AREA = "destination_area";

    private static CartSession instance;

    protected final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    /** Values already read from the preferences, by key. */
    private final Map<String, Object> memo = new HashMap<>();

    protected CartSession(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CartSession getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CartSession(app);
        }
        return instance;
    }

    public static CartSession from(Context context) {
        return getInstance(context);
    }

    // ---- storage ----

    @SuppressWarnings("unchecked")
    synchronized <T> T get(String key, Type type) {
        if (memo.containsKey(key)) return (T) memo.get(key);
        String json = prefs.getString(key, null);
        T value = null;
        if (json != null) {
            try {
                value = gson.fromJson(json, type);
            } catch (RuntimeException e) {
                value = null;
            }
        }
        memo.put(key, value);
        return value;
    }

    synchronized void put(String key, Object value) {
        memo.put(key, value);
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    synchronized void remove(String... keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            memo.put(key, null);
            editor.remove(key);
        }
        editor.apply();
    }

    private synchronized void removeStartingWith(String prefix) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                memo.remove(key);
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Reads every value from storage again on next use. */
    public synchronized void refresh() {
        memo.clear();
    }

    // ---- auth and user ----

    public Auth getAuth() {
        return get(AUTH, Auth.class);
    }

    /** The signed-in session's auth (same as getAuth). */
    public Auth getSession() {
        return getAuth();
    }

    /** The cached auth with the user's profile (same as getAuth). */
    public Auth getUserCache() {
        return getAuth();
    }

    public void saveAuth(Auth auth) {
        put(AUTH, auth);
    }

    /** Replaces the cached user's profile, keeping the tokens. */
    public void saveUser(User user) {
        Auth auth = getAuth();
        if (auth == null) return;
        auth.setProfile(user);
        put(AUTH, auth);
    }

    public boolean isLoggedIn() {
        Auth auth = getAuth();
        return auth != null && auth.getAccess() != null && auth.getAccess().getToken() != null;
    }

    public User getUser() {
        Auth auth = getAuth();
        return auth == null ? null : auth.getProfile();
    }

    public String getUserEmail() {
        User user = getUser();
        return user == null ? null : user.getEmail();
    }

    // ---- cart ----

    public ShoppingCart getCart() {
        return get(CART, ShoppingCart.class);
    }

    public void setCart(ShoppingCart cart) {
        keepLineLinks(cart, getCart());
        put(CART, cart);
    }

    /**
     * The backend's cart lines don't carry the app's own links (a line's associate brand, menu and
     * chosen options, set when the line was added): lines of [cart] without them take them from the
     * cached cart's line with the same _index, else the brand from a line of the same brand id.
     */
    private static void keepLineLinks(ShoppingCart cart, ShoppingCart cached) {
        if (cart == null || cart.getItems() == null || cached == null || cached.getItems() == null) return;
        for (io.ralrinia.compasswidget.responses.dh2.menu.Item line : cart.getItems()) {
            if (line.getAssociateBrand() != null) continue;
            for (io.ralrinia.compasswidget.responses.dh2.menu.Item old : cached.getItems()) {
                boolean sameLine = line.getIndex() != null && line.getIndex().equals(old.getIndex());
                boolean sameBrand = old.getAssociateBrand() != null && line.getMeta() != null
                        && line.getMeta().getBrandId().equals(old.getAssociateBrand().getId());
                if (sameLine) {
                    line.setAssociateBrand(old.getAssociateBrand());
                    line.setAssociateMenu(old.getAssociateMenu());
                    line.setAssociateChoosenOptions(old.getAssociateChoosenOptions());
                    break;
                }
                if (sameBrand && line.getAssociateBrand() == null) line.setAssociateBrand(old.getAssociateBrand());
            }
        }
    }

    public void saveCart(ShoppingCart cart) {
        setCart(cart);
    }

    public ShoppingCart getShoppingCart() {
        return getCart();
    }

    public void setShoppingCart(ShoppingCart cart) {
        setCart(cart);
    }

    public ShoppingCart getBasket() {
        return getCart();
    }

    public void clearCart() {
        remove(CART, CART_DATA);
    }

    /** Drops the cached cart; the next screen that needs it loads it again. */
    public void refreshCart() {
        remove(CART);
    }

    /** The cart an item of which is being edited (basket → item options). */
    public ShoppingCart getCartData() {
        return get(CART_DATA, ShoppingCart.class);
    }

    public void setCartData(ShoppingCart cart) {
        put(CART_DATA, cart);
    }

    // ---- ordering choices ----

    /** 1 for delivery, 0 for pickup. */
    public int getOrderType() {
        Integer type = get(ORDER_TYPE, Integer.class);
        return type == null ? 0 : type;
    }

    public void setOrderType(int orderType) {
        put(ORDER_TYPE, orderType);
    }

    /** The order type (1 delivery, 0 pickup). */
    public int getServiceMode() {
        return getOrderType();
    }

    /** The order type (1 delivery, 0 pickup). */
    public int getServiceType() {
        return getOrderType();
    }

    public Timeslot getPickupTimeslot() {
        return get(PICKUP_TIMESLOT, Timeslot.class);
    }

    public void setPickupTimeslot(Timeslot timeslot) {
        put(PICKUP_TIMESLOT, timeslot);
    }

    public Timeslot getDeliveryTimeslot() {
        return get(DELIVERY_TIMESLOT, Timeslot.class);
    }

    public void setDeliveryTimeslot(Timeslot timeslot) {
        put(DELIVERY_TIMESLOT, timeslot);
    }

    public String getSelectedPaymentId() {
        return get(SELECTED_PAYMENT_ID, String.class);
    }

    public void setSelectedPaymentId(String id) {
        put(SELECTED_PAYMENT_ID, id);
    }

    public void clearSelectedPaymentId() {
        remove(SELECTED_PAYMENT_ID);
    }

    public String getUsersDeliveryInstructions() {
        return get(DELIVERY_INSTRUCTIONS, String.class);
    }

    public void setUsersDeliveryInstructions(String instructions) {
        put(DELIVERY_INSTRUCTIONS, instructions);
    }

    public Order getCurrentOrder() {
        return get(CURRENT_ORDER, Order.class);
    }

    public void setCurrentOrder(Order order) {
        put(CURRENT_ORDER, order);
    }

    public Address getAddress() {
        return get(ADDRESS, Address.class);
    }

    public void saveAddress(Address address) {
        put(ADDRESS, address);
    }

    /** The wallet (payment SDK) session's access token. */
    public String getAccessToken() {
        return get(WALLET_ACCESS_TOKEN, String.class);
    }

    public void setAccessToken(String accessToken) {
        put(WALLET_ACCESS_TOKEN, accessToken);
    }

    /** The delivery destination picked for this order: its name and its position in the list. */
    public kotlin.Pair<String, Integer> getDestinationAreaPositionPair() {
        return get(DESTINATION_AREA, TypeToken.getParameterized(kotlin.Pair.class, String.class, Integer.class).getType());
    }

    public void setDestinationAreaPositionPair(kotlin.Pair<String, Integer> destination) {
        put(DESTINATION_AREA, destination);
    }

    /** The time slots picked for this order and the order in progress. */
    public void clearOrderSelection() {
        remove(PICKUP_TIMESLOT, DELIVERY_TIMESLOT, CURRENT_ORDER);
    }

    public void clearTipSelection() {
        remove(TIP);
    }

    public void clearPromoCode() {
        remove(PROMO_CODE);
    }

    public void clearDeliveryDetails() {
        remove(DELIVERY_DETAILS, DELIVERY_INSTRUCTIONS, DESTINATION_AREA);
    }

    /** What checkout kept for the order just placed. */
    public void clearCheckoutCache() {
        removeStartingWith(CHECKOUT);
    }

    /** The checkout choices (payment, tip, promo code, checkout cache). */
    public void clearCache() {
        clearSelectedPaymentId();
        clearTipSelection();
        clearPromoCode();
        clearCheckoutCache();
    }

    /** The ordering choices (order type, time slots, delivery details). */
    public void resetSession() {
        remove(ORDER_TYPE);
        clearOrderSelection();
        clearDeliveryDetails();
    }

    // ---- configs ----

    public PaymentConfig getPaymentConfig() {
        return get(PAYMENT_CONFIG, PaymentConfig.class);
    }

    /** The payment config (same as getPaymentConfig). */
    public PaymentConfig getConfig() {
        return getPaymentConfig();
    }

    public void savePaymentConfig(PaymentConfig config) {
        put(PAYMENT_CONFIG, config);
    }

    /** The meal plan config of the current location. */
    public PublicConfig getPublicConfig() {
        return get(PUBLIC_CONFIG, PublicConfig.class);
    }

    /** The meal plan config (same as getPublicConfig). */
    public PublicConfig getMealPlanInfo() {
        return getPublicConfig();
    }

    public void savePublicConfig(PublicConfig config) {
        put(PUBLIC_CONFIG, config);
    }

    public GlobalSettings getGlobalSettings(String id) {
        return get(GLOBAL_SETTINGS + id, GlobalSettings.class);
    }

    /** A brand's settings (same as getGlobalSettings). */
    public GlobalSettings getBrandPublicConfig(String id) {
        return getGlobalSettings(id);
    }

    public void saveGlobalSettings(String id, GlobalSettings settings) {
        put(GLOBAL_SETTINGS + id, settings);
    }

    public GroupLocation getSelectedGroup() {
        return get(SELECTED_GROUP, GroupLocation.class);
    }

    public void setSelectedGroup(GroupLocation group) {
        put(SELECTED_GROUP, group);
    }

    // ---- sign-out ----

    /** Everything: the session ends. */
    public synchronized void clear() {
        memo.clear();
        prefs.edit().clear().apply();
    }

    /** Ends the session (same as clear). */
    public void clearSession() {
        clear();
    }
}
