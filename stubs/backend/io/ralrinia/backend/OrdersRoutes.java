package io.ralrinia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The orders area of the backend stand-in: an order by id (its status advances), the reorder cart
 * of an order's cart, corrections added to an order, and the public config of a brand or
 * marketplace.
 *
 * Orders live in {@link BackendState#orders} (checkout adds them through {@link #place}). An
 * order's status advances one step every {@link #stepMillis} after it was placed (and one step on
 * each {@link #advance}): placed (is.accepted) → preparing (in_progress) → ready → out for delivery
 * (delivery orders only; date.pickup is the runner's pickup) → delivered (for a pickup order: picked
 * up; date.delivered, or date.pickup for pickup orders).
 */
public class OrdersRoutes {

    /** Time per status step; 0 or less: steps only through advance(). */
    public long stepMillis = 30_000;

    private BackendServer server;
    /** When each order was placed, and the steps advance() added, by order id. */
    private final Map<String, Long> placedAt = new HashMap<>();
    private final Map<String, Integer> extraSteps = new HashMap<>();
    private final Map<String, JsonObject> publicConfigs = new HashMap<>();
    /** The last order number given (details.display_id). */
    private int lastDisplayId = 1000;

    // ---- seeding (tests, start) and checkout ----

    /**
     * Adds a placed order (the app's Order JSON; "customer" is the user's id, "shoppingcart" its
     * cart's id). It gets an id when it has none, today's created date, an order number
     * (details.display_id), and the placed status; its "location" stays as sent (the app sends its
     * marketplace's id for marketplace orders only). Its requested date is kept in the ISO form of
     * its other dates (the app sends a time slot's start, yyyy-MM-dd'T'HH:mm:ssZ).
     */
    public synchronized JsonObject place(JsonObject order) {
        if (!order.has("id") || order.get("id").isJsonNull()) {
            order.addProperty("id", "order-" + UUID.randomUUID());
        }
        String id = order.get("id").getAsString();
        JsonObject date = order.has("date") && order.get("date").isJsonObject() ? order.getAsJsonObject("date") : new JsonObject();
        if (!date.has("created")) date.addProperty("created", CartStore.iso(System.currentTimeMillis()));
        order.add("date", date);
        String requested = MenusRoutes.string(order, "requested_date");
        order.addProperty("requested_date", requested == null ? date.get("created").getAsString() : iso(requested));
        JsonObject details = order.has("details") && order.get("details").isJsonObject() ? order.getAsJsonObject("details") : new JsonObject();
        if (!details.has("display_id")) details.addProperty("display_id", String.valueOf(++lastDisplayId));
        order.add("details", details);
        placedAt.put(id, System.currentTimeMillis());
        extraSteps.put(id, 0);
        BackendState state = server.state();
        synchronized (state) {
            state.orders.put(id, order);
        }
        applyStatus(order, 0);
        return order;
    }

    /** Moves order [orderId] one status step on. */
    public synchronized void advance(String orderId) {
        extraSteps.merge(orderId, 1, Integer::sum);
        JsonObject order = order(orderId);
        if (order != null) applyStatus(order, step(orderId, order));
    }

    /** The public config served for brand or marketplace [id] (kds_enabled, runner_app_enabled ...). */
    public synchronized void seedPublicConfig(String id, JsonObject config) {
        publicConfigs.put(id, config);
    }

    public void register(BackendServer server) {
        this.server = server;

        // GET orders/{orderId} -> Order, with its status as it stands now; only its customer's.
        server.route("GET", "orders/{orderId}", request -> {
            JsonObject order = ownOrder(request);
            synchronized (this) {
                applyStatus(order, step(request.param("orderId"), order));
            }
            return BackendServer.ok(order.deepCopy());
        });

        // POST orders/{orderId}/items {"items": [line]} -> {"message", "data": {"order", "corrections"}}:
        // the lines are kept on the order as its corrections (for review).
        server.route("POST", "orders/{orderId}/items", request -> {
            JsonObject order = ownOrder(request);
            JsonArray items = MenusRoutes.array(request.json(), "items");
            if (items.size() == 0) return BackendServer.error(400, "NO_ITEMS", "No items to add");
            JsonArray corrections = MenusRoutes.array(order, "corrections");
            for (JsonElement item : items) corrections.add(item.deepCopy());
            order.add("corrections", corrections);
            JsonObject data = new JsonObject();
            data.addProperty("order", order.get("id").getAsString());
            data.addProperty("corrections", corrections.size());
            return server.envelope("Items added", data);
        });

        // POST carts/{cartId}/reorder {"order_type"} -> a new cart with the old cart's lines that
        // are still on the menu and in stock (prices and options as the menu has them now; an
        // option gone from the menu is left out). 400 when no line can be reordered.
        server.route("POST", "carts/{cartId}/reorder", request -> {
            request.requireUser();
            MenusRoutes menus = server.routes(MenusRoutes.class);
            JsonObject old = menus.carts.get(request.param("cartId"));
            if (old == null) return BackendServer.error(404, "CART_NOT_FOUND", "No such cart");
            JsonObject cart = new JsonObject();
            for (String key : new String[]{"menu", "brand", "location"}) {
                if (old.has(key)) cart.add(key, old.get(key).deepCopy());
            }
            String orderType = MenusRoutes.string(request.json(), "order_type");
            JsonObject is = new JsonObject();
            is.addProperty("type", orderType != null && !orderType.isEmpty() ? orderType : "pickup");
            cart.add("is", is);
            JsonArray items = new JsonArray();
            for (JsonElement element : CartStore.items(old)) {
                JsonObject line = reorderLine(menus, old, element.getAsJsonObject());
                if (line != null) items.add(line);
            }
            if (items.size() == 0) return BackendServer.error(400, "ITEMS_UNAVAILABLE", "No item of this order can be ordered now");
            cart.add("items", items);
            return BackendServer.ok(menus.carts.create(cart));
        });

        // GET config/public/{id} -> the public config of a brand or marketplace: the seeded one,
        // else the brand's own (config.public).
        server.route("GET", "config/public/{id}", request -> {
            String id = request.param("id");
            JsonObject config;
            synchronized (this) {
                config = publicConfigs.get(id);
            }
            if (config == null) {
                JsonObject brand = server.routes(MenusRoutes.class).brands.get(id);
                JsonObject brandConfig = brand != null && brand.has("config") && brand.get("config").isJsonObject()
                        ? brand.getAsJsonObject("config") : null;
                if (brandConfig != null && brandConfig.has("public") && brandConfig.get("public").isJsonObject()) {
                    config = brandConfig.getAsJsonObject("public");
                }
            }
            if (config == null) return BackendServer.error(404, "CONFIG_NOT_FOUND", "No public config for this id");
            return BackendServer.ok(config);
        });
    }

    /** A date as the order's other dates are (ISO, UTC); one in another form is kept as it is. */
    private static String iso(String date) {
        try {
            return CartStore.iso(OffsetDateTime.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant().toEpochMilli());
        } catch (DateTimeParseException e) {
            return date;
        }
    }

    /** The line as the menu has it now, or null when the item is gone or out of stock. */
    private static JsonObject reorderLine(MenusRoutes menus, JsonObject cart, JsonObject old) {
        String menuId = old.has("meta") && old.get("meta").isJsonObject() ? MenusRoutes.string(old.getAsJsonObject("meta"), "menu") : null;
        if (menuId == null) menuId = MenusRoutes.string(cart, "menu");
        JsonObject menu = menuId == null ? null : menus.menus.get(menuId);
        if (menu == null) return null;
        JsonObject item = MenusRoutes.findItem(menu, MenusRoutes.string(old, "id"));
        if (item == null || isOutOfStock(item)) return null;
        JsonObject requested = new JsonObject();
        requested.add("id", old.get("id"));
        requested.addProperty("quantity", old.has("quantity") && !old.get("quantity").isJsonNull() ? old.get("quantity").getAsInt() : 1);
        if (old.has("meta")) requested.add("meta", old.get("meta").deepCopy());
        requested.add("options", MenusRoutes.array(old, "options").deepCopy());
        JsonObject line = menus.line(menu, requested, false);
        // A reordered line is in stock now, and says so.
        JsonObject is = line.has("is") && line.get("is").isJsonObject() ? line.getAsJsonObject("is") : new JsonObject();
        is.addProperty("out_of_stock", false);
        line.add("is", is);
        return line;
    }

    private static boolean isOutOfStock(JsonObject item) {
        if (!item.has("is") || !item.get("is").isJsonObject()) return false;
        JsonElement outOfStock = item.getAsJsonObject("is").get("out_of_stock");
        return outOfStock != null && !outOfStock.isJsonNull() && outOfStock.getAsBoolean();
    }

    private JsonObject order(String orderId) {
        BackendState state = server.state();
        synchronized (state) {
            return state.orders.get(orderId);
        }
    }

    private JsonObject ownOrder(BackendServer.Request request) {
        BackendState.User user = request.requireUser();
        JsonObject order = order(request.param("orderId"));
        if (order == null) throw new BackendServer.HttpError(404, "ORDER_NOT_FOUND", "No such order");
        if (!user.id.equals(MenusRoutes.string(order, "customer"))) {
            throw new BackendServer.HttpError(403, "FORBIDDEN", "Not your order");
        }
        return order;
    }

    private static boolean isDelivery(JsonObject order) {
        JsonObject details = order.has("details") && order.get("details").isJsonObject() ? order.getAsJsonObject("details") : null;
        return "delivery".equalsIgnoreCase(MenusRoutes.string(details, "order_type"));
    }

    /** The status step an order is at: 0 placed … last (delivered). */
    private int step(String orderId, JsonObject order) {
        int last = isDelivery(order) ? 4 : 3;
        long placed = placedAt.getOrDefault(orderId, System.currentTimeMillis());
        long byTime = stepMillis > 0 ? (System.currentTimeMillis() - placed) / stepMillis : 0;
        return (int) Math.min(last, byTime + extraSteps.getOrDefault(orderId, 0));
    }

    /**
     * Sets the "is" flags for [step]: a delivery order goes placed, preparing, ready, out for
     * delivery, delivered; a pickup order placed, preparing, ready, picked up (delivered).
     */
    private static void applyStatus(JsonObject order, int step) {
        boolean delivery = isDelivery(order);
        int last = delivery ? 4 : 3;
        JsonObject is = new JsonObject();
        is.addProperty("accepted", true);
        is.addProperty("in_progress", step >= 1);
        is.addProperty("ready", step >= 2);
        is.addProperty("out_for_delivery", delivery && step >= 3 && step < last);
        is.addProperty("delivered", step >= last);
        order.add("is", is);
        JsonObject date = order.has("date") && order.get("date").isJsonObject() ? order.getAsJsonObject("date") : new JsonObject();
        String now = CartStore.iso(System.currentTimeMillis());
        if (delivery && step >= 3 && !date.has("pickup")) date.addProperty("pickup", now);
        if (step >= last) {
            if (delivery && !date.has("delivered")) date.addProperty("delivered", now);
            if (!delivery && !date.has("pickup")) date.addProperty("pickup", now);
        }
        order.add("date", date);
    }
}
