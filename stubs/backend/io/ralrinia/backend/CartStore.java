package io.ralrinia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The carts of the backend stand-in, shared by the menus area (create a cart, add, change and
 * remove lines) and the basket area (promo, discount, meal equivalency). A cart is kept as the
 * JSON the app reads (ShoppingCart); {@link #recompute} sets its totals from its lines after
 * every change.
 *
 * A line's total is its unit price plus its options' prices, times its quantity; the unit price
 * is the item's computed price: an active sale price, else an available promo's price, else the
 * regular price (the app's Item.getComputedPrice and ItemPrices work the same way).
 */
public class CartStore {

    private final Map<String, JsonObject> carts = new LinkedHashMap<>();
    private int nextCart = 1;
    private int nextLine = 1;

    /** Tax rate applied to the subtotal (0.13 is 13 %). */
    public double taxRate = 0.0;

    /** The basket area's per-brand costs (by the cart's brand id): tax rate (else taxRate), service fee, delivery fee. */
    public final Map<String, Double> brandTaxRates = new LinkedHashMap<>();
    public final Map<String, Double> serviceFees = new LinkedHashMap<>();
    public final Map<String, Double> deliveryFees = new LinkedHashMap<>();

    public synchronized JsonObject get(String cartId) {
        return carts.get(cartId);
    }

    /** Stores a new cart (its "items" already built), giving it an id and its totals. */
    public synchronized JsonObject create(JsonObject cart) {
        String id = "cart-" + nextCart++;
        cart.addProperty("id", id);
        JsonObject date = new JsonObject();
        date.addProperty("created", iso(System.currentTimeMillis()));
        cart.add("date", date);
        if (!cart.has("items")) cart.add("items", new JsonArray());
        carts.put(id, cart);
        recompute(cart);
        return cart;
    }

    /** A fresh line _index. */
    public synchronized String nextLineIndex() {
        return "line-" + nextLine++;
    }

    public static JsonArray items(JsonObject cart) {
        return cart.getAsJsonArray("items");
    }

    /**
     * Sets sub_total, taxes and total ({"amount": ...}) from the cart's lines, and the basket's
     * costs: the applied promo's discount (percent or amount off the subtotal, at most the
     * subtotal), taxes on the discounted subtotal at the brand's rate, the brand's service fee,
     * its delivery fee on delivery carts, and the meal swipes applied (payment_method.meal_swipes:
     * swipes x rate cents, at most the discounted subtotal). total = discounted subtotal + taxes +
     * fees - meal value.
     */
    public void recompute(JsonObject cart) {
        double subtotal = 0;
        for (JsonElement line : items(cart)) {
            subtotal += lineTotal(line.getAsJsonObject());
        }
        subtotal = round(subtotal);
        String brand = cart.has("brand") && !cart.get("brand").isJsonNull() ? cart.get("brand").getAsString() : "";
        double promo = promoDiscount(cart, subtotal);
        double taxable = round(subtotal - promo);
        double taxes = round(taxable * brandTaxRates.getOrDefault(brand, taxRate));
        double service = round(serviceFees.getOrDefault(brand, 0.0));
        double delivery = isDelivery(cart) ? round(deliveryFees.getOrDefault(brand, 0.0)) : 0;
        double meals = mealValue(cart, taxable);
        cart.add("sub_total", amount(subtotal));
        cart.add("taxes", amount(taxes));
        if (service > 0) cart.add("service_fee", amount(service)); else cart.remove("service_fee");
        if (delivery > 0) cart.add("delivery_fee", amount(delivery)); else cart.remove("delivery_fee");
        cart.add("total", amount(round(taxable + taxes + service + delivery - meals)));
    }

    /** The promo's discount: its percent_off or amount_off rule, at most the subtotal; written into the promo. */
    static double promoDiscount(JsonObject cart, double subtotal) {
        if (!cart.has("promo") || !cart.get("promo").isJsonObject()) return 0;
        JsonObject promo = cart.getAsJsonObject("promo");
        double off = 0;
        if (promo.has("percent_off")) off = subtotal * promo.get("percent_off").getAsDouble() / 100.0;
        else if (promo.has("amount_off")) off = promo.get("amount_off").getAsDouble();
        off = round(Math.min(off, subtotal));
        promo.addProperty("amount", off);
        promo.add("discount", amount(off));
        return off;
    }

    static boolean isDelivery(JsonObject cart) {
        if (!cart.has("is") || !cart.get("is").isJsonObject()) return false;
        JsonObject is = cart.getAsJsonObject("is");
        return is.has("type") && "delivery".equals(is.get("type").getAsString());
    }

    /** The applied meal swipes' value (swipes x rate cents, at most [cap]); written into meal_swipes.total. */
    static double mealValue(JsonObject cart, double cap) {
        if (!cart.has("payment_method") || !cart.get("payment_method").isJsonObject()) return 0;
        JsonObject method = cart.getAsJsonObject("payment_method");
        if (!method.has("meal_swipes") || !method.get("meal_swipes").isJsonObject()) return 0;
        JsonObject swipes = method.getAsJsonObject("meal_swipes");
        int count = swipes.has("swipes") && !swipes.get("swipes").isJsonNull() ? swipes.get("swipes").getAsInt() : 0;
        int rate = swipes.has("rate") && !swipes.get("rate").isJsonNull() ? swipes.get("rate").getAsInt() : 0;
        double value = round(Math.min(count * rate / 100.0, cap));
        swipes.addProperty("total", value);
        return value;
    }

    /** (unit price + options' prices) x quantity. */
    public static double lineTotal(JsonObject line) {
        double unit = unitPrice(line);
        if (line.has("options") && line.get("options").isJsonArray()) {
            for (JsonElement group : line.getAsJsonArray("options")) {
                JsonObject g = group.getAsJsonObject();
                if (!g.has("items")) continue;
                for (JsonElement option : g.getAsJsonArray("items")) {
                    unit += amountOf(option.getAsJsonObject(), "price");
                }
            }
        }
        int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 0;
        return unit * quantity;
    }

    /** The item's computed price: active sale, else available promo, else regular. */
    public static double unitPrice(JsonObject item) {
        double regular = amountOf(item, "price");
        if (item.has("sale_price") && item.get("sale_price").isJsonObject()) {
            JsonObject sale = item.getAsJsonObject("sale_price");
            if (sale.has("active") && sale.get("active").getAsBoolean()) {
                return amountOf(item, "sale_price");
            }
        }
        Double promo = promoPrice(item, regular);
        return promo != null ? promo : regular;
    }

    /** The price under the item's promo, when the promo is running now and lists the item. */
    static Double promoPrice(JsonObject item, double regular) {
        if (!item.has("promo") || !item.get("promo").isJsonObject()) return null;
        JsonObject promo = item.getAsJsonObject("promo");
        if (!promo.has("id") || !running(promo)) return null;
        if (!promo.has("items") || !promo.getAsJsonObject("items").has("main")) return null;
        String id = item.has("id") ? item.get("id").getAsString() : null;
        for (JsonElement entry : promo.getAsJsonObject("items").getAsJsonArray("main")) {
            JsonObject main = entry.getAsJsonObject();
            if (id == null || !main.has("id") || !id.equals(main.get("id").getAsString())) continue;
            if (!main.has("discount")) return null;
            JsonObject discount = main.getAsJsonObject("discount");
            if (discount.has("amount_off")) {
                return Math.max(0, regular - discount.get("amount_off").getAsDouble());
            }
            if (discount.has("percent_off")) {
                double price = regular - regular * (discount.get("percent_off").getAsInt() / 100.0);
                return Math.round(Math.max(0, price) * 100.0) / 100.0;
            }
            return null;
        }
        return null;
    }

    private static boolean running(JsonObject promo) {
        if (!promo.has("meta") || !promo.getAsJsonObject("meta").has("hours")) return false;
        long now = System.currentTimeMillis();
        for (JsonElement hour : promo.getAsJsonObject("meta").getAsJsonArray("hours")) {
            JsonObject h = hour.getAsJsonObject();
            try {
                if (now >= parse(h.get("start").getAsString()) && now <= parse(h.get("end").getAsString())) return true;
            } catch (ParseException | RuntimeException e) {
                // An hour the app could not read either: not running.
            }
        }
        return false;
    }

    static double amountOf(JsonObject object, String key) {
        if (!object.has(key) || !object.get(key).isJsonObject()) return 0;
        JsonObject price = object.getAsJsonObject(key);
        return price.has("amount") && !price.get("amount").isJsonNull() ? price.get("amount").getAsDouble() : 0;
    }

    static JsonObject amount(double value) {
        JsonObject amount = new JsonObject();
        amount.addProperty("amount", value);
        return amount;
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** The promo hours' format ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC). */
    public static String iso(long millis) {
        return format().format(new java.util.Date(millis));
    }

    static long parse(String text) throws ParseException {
        return format().parse(text).getTime();
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
