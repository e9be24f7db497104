package io.ralrinia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The menus area's requests: a brand (its service modes, hours and day-part menus), a menu (groups
 * of items with prices, sale prices, promos, option groups with min/max, calories, barcodes), and
 * the cart lines: create a cart with its first line, add lines, change a line, remove lines.
 * Lines are checked against the menu (the item exists, its options belong to it and each option
 * group's min/max holds) and the cart's totals are computed from its lines ({@link CartStore},
 * shared with the basket area as {@link #carts}).
 *
 * Tests and the start command seed brands and menus with {@link #seedBrand} and {@link #seedMenu}.
 */
public class MenusRoutes {

    public final Map<String, JsonObject> brands = new LinkedHashMap<>();
    public final Map<String, JsonObject> menus = new LinkedHashMap<>();
    public final CartStore carts = new CartStore();
    public final Map<String, JsonObject> brandSettings = new LinkedHashMap<>();

    /** Adds (or replaces) a brand, as GET brands/{id} answers it. */
    public synchronized void seedBrand(JsonObject brand) {
        brands.put(brand.get("id").getAsString(), brand);
    }

    /** Adds (or replaces) a menu, as GET menus/{id} answers it. */
    public synchronized void seedMenu(JsonObject menu) {
        menus.put(menu.get("id").getAsString(), menu);
    }

    /** A brand's global settings (display_calories, canadian_calorie_disclaimer, ...), as GET brands/{id}/settings answers them. */
    public synchronized void seedBrandSettings(String brandId, JsonObject settings) {
        brandSettings.put(brandId, settings);
    }

    public void register(BackendServer server) {
        // GET brands/{brandId}/settings -> GlobalSettings
        server.route("GET", "brands/{brandId}/settings", request -> {
            JsonObject settings = brandSettings.get(request.param("brandId"));
            if (settings == null) return BackendServer.error(404, "SETTINGS_NOT_FOUND", "No settings for this brand");
            return BackendServer.ok(settings);
        });

        // GET brands/{brandId} -> Brand, its "timeslots" time and delivery_time ("HH:mm:ss") the
        // slot length of the time-slot route (CheckoutRoutes: seeded "timeslots".time minutes, 15 by default)
        server.route("GET", "brands/{brandId}", request -> {
            JsonObject brand = brands.get(request.param("brandId"));
            if (brand == null) return BackendServer.error(404, "BRAND_NOT_FOUND", "No such brand");
            JsonObject answer = brand.deepCopy();
            JsonObject slots = answer.has("timeslots") && answer.get("timeslots").isJsonObject() ? answer.getAsJsonObject("timeslots") : new JsonObject();
            int minutes = slots.has("time") ? Integer.parseInt(slots.get("time").getAsString().trim()) : 15;
            String length = String.format(Locale.US, "%02d:%02d:00", minutes / 60, minutes % 60);
            slots.addProperty("time", length);
            slots.addProperty("delivery_time", length);
            answer.add("timeslots", slots);
            return BackendServer.ok(answer);
        });

        // GET menus/{menuId}?group=&company= -> Menu
        server.route("GET", "menus/{menuId}", request -> {
            JsonObject menu = menus.get(request.param("menuId"));
            if (menu == null) return BackendServer.error(404, "MENU_NOT_FOUND", "No such menu");
            return BackendServer.ok(menu);
        });

        // POST carts {menu, brand, location, is:{type}, items:[line]} -> ShoppingCart
        server.route("POST", "carts", request -> {
            JsonObject body = request.json();
            JsonObject menu = menus.get(string(body, "menu"));
            if (menu == null) return BackendServer.error(404, "MENU_NOT_FOUND", "No such menu");
            if (!brands.containsKey(string(body, "brand"))) {
                return BackendServer.error(404, "BRAND_NOT_FOUND", "No such brand");
            }
            JsonObject cart = new JsonObject();
            cart.addProperty("menu", string(body, "menu"));
            cart.addProperty("brand", string(body, "brand"));
            if (body.has("location") && !body.get("location").isJsonNull()) cart.add("location", body.get("location"));
            if (body.has("is")) cart.add("is", body.get("is"));
            JsonArray items = new JsonArray();
            for (JsonElement requested : array(body, "items")) {
                items.add(line(menu, requested.getAsJsonObject(), true));
            }
            cart.add("items", items);
            return BackendServer.status(201, carts.create(cart));
        });

        // POST carts/{cartId}/items?validate= {items:[line]} -> ShoppingCart with the lines added
        server.route("POST", "carts/{cartId}/items", request -> {
            JsonObject cart = cart(request);
            boolean validate = "true".equals(request.query("validate"));
            for (JsonElement requested : array(request.json(), "items")) {
                JsonObject line = requested.getAsJsonObject();
                CartStore.items(cart).add(line(menuOf(cart, line), line, validate));
            }
            carts.recompute(cart);
            return BackendServer.ok(cart);
        });

        // PUT carts/{cartId}/items/{index}?validate= {items:[line]} -> the line at position index replaced
        server.route("PUT", "carts/{cartId}/items/{index}", request -> {
            JsonObject cart = cart(request);
            boolean validate = "true".equals(request.query("validate"));
            JsonArray items = CartStore.items(cart);
            int position;
            try {
                position = Integer.parseInt(request.param("index"));
            } catch (NumberFormatException e) {
                return BackendServer.error(400, "BAD_INDEX", "Not a line position");
            }
            if (position < 0 || position >= items.size()) {
                return BackendServer.error(404, "LINE_NOT_FOUND", "No such line");
            }
            JsonArray requested = array(request.json(), "items");
            if (requested.size() != 1) return BackendServer.error(400, "ONE_LINE", "Send the one changed line");
            JsonObject old = items.get(position).getAsJsonObject();
            JsonObject changed = requested.get(0).getAsJsonObject();
            String oldIndex = string(old, "_index");
            if (changed.has("_index") && !string(changed, "_index").equals(oldIndex)) {
                return BackendServer.error(409, "LINE_MOVED", "The line at this position is another one");
            }
            JsonObject line = line(menuOf(cart, changed), changed, validate);
            line.addProperty("_index", oldIndex);
            items.set(position, line);
            carts.recompute(cart);
            return BackendServer.ok(cart);
        });

        // DELETE carts/{cartId}/items {items:[{_index, id, ...}]} -> ShoppingCart without those lines
        server.route("DELETE", "carts/{cartId}/items", request -> {
            JsonObject cart = cart(request);
            boolean validate = "true".equals(request.query("validate"));
            JsonArray items = CartStore.items(cart);
            for (JsonElement removed : array(request.json(), "items")) {
                String index = string(removed.getAsJsonObject(), "_index");
                boolean found = false;
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (index != null && index.equals(string(items.get(i).getAsJsonObject(), "_index"))) {
                        items.remove(i);
                        found = true;
                    }
                }
                if (!found && validate) return BackendServer.error(404, "LINE_NOT_FOUND", "No such line");
            }
            carts.recompute(cart);
            return BackendServer.ok(cart);
        });

        // GET carts/{cartId} -> ShoppingCart
        server.route("GET", "carts/{cartId}", request -> BackendServer.ok(cart(request)));
    }

    private JsonObject cart(BackendServer.Request request) {
        JsonObject cart = carts.get(request.param("cartId"));
        if (cart == null) throw new BackendServer.HttpError(404, "CART_NOT_FOUND", "No such cart");
        return cart;
    }

    /** The menu a line is from: its meta's menu, else the cart's. */
    private JsonObject menuOf(JsonObject cart, JsonObject line) {
        String menuId = line.has("meta") ? string(line.getAsJsonObject("meta"), "menu") : null;
        if (menuId == null) menuId = string(cart, "menu");
        JsonObject menu = menus.get(menuId);
        if (menu == null) throw new BackendServer.HttpError(404, "MENU_NOT_FOUND", "No such menu");
        return menu;
    }

    /**
     * The cart line for a requested line: the menu item (prices, promo, nutrition) with the
     * requested quantity and the chosen options grouped under their option groups, and a new
     * _index. With [validate] the item and options must be the menu's and each group's min/max
     * must hold.
     */
    JsonObject line(JsonObject menu, JsonObject requested, boolean validate) {
        String itemId = string(requested, "id");
        JsonObject item = findItem(menu, itemId);
        if (item == null) throw new BackendServer.HttpError(404, "ITEM_NOT_FOUND", "The item is not on this menu");
        int quantity = requested.has("quantity") ? requested.get("quantity").getAsInt() : 0;
        if (validate && quantity < 1) throw new BackendServer.HttpError(400, "BAD_QUANTITY", "Quantity must be at least 1");

        JsonObject line = item.deepCopy();
        line.remove("options");
        line.addProperty("quantity", quantity);
        line.addProperty("_index", carts.nextLineIndex());
        if (requested.has("meta") && requested.get("meta").isJsonObject()) {
            JsonObject meta = line.has("meta") && line.get("meta").isJsonObject() ? line.getAsJsonObject("meta") : new JsonObject();
            for (Map.Entry<String, JsonElement> entry : requested.getAsJsonObject("meta").entrySet()) {
                meta.add(entry.getKey(), entry.getValue());
            }
            line.add("meta", meta);
        }

        // The chosen options, each put under the item's option group that has it.
        Map<JsonObject, JsonArray> chosen = new LinkedHashMap<>();
        JsonArray groups = array(item, "options");
        for (JsonElement input : array(requested, "options")) {
            for (JsonElement picked : array(input.getAsJsonObject(), "items")) {
                String optionId = string(picked.getAsJsonObject(), "id");
                JsonObject group = null;
                JsonObject option = null;
                for (JsonElement g : groups) {
                    for (JsonElement o : array(g.getAsJsonObject(), "items")) {
                        if (optionId != null && optionId.equals(string(o.getAsJsonObject(), "id"))) {
                            group = g.getAsJsonObject();
                            option = o.getAsJsonObject();
                        }
                    }
                }
                if (option == null) {
                    if (validate) throw new BackendServer.HttpError(400, "INVALID_OPTIONS", "An option is not one of this item's");
                    continue;
                }
                chosen.computeIfAbsent(group, k -> new JsonArray()).add(option.deepCopy());
            }
        }
        if (validate) {
            for (JsonElement g : groups) {
                JsonObject group = g.getAsJsonObject();
                JsonArray picked = chosen.get(group);
                String problem = checkCount(group, picked == null ? 0 : picked.size());
                if (problem != null) throw new BackendServer.HttpError(400, "INVALID_OPTIONS", problem);
            }
        }
        JsonArray options = new JsonArray();
        for (Map.Entry<JsonObject, JsonArray> entry : chosen.entrySet()) {
            JsonObject group = new JsonObject();
            if (entry.getKey().has("id")) group.add("id", entry.getKey().get("id"));
            if (entry.getKey().has("label")) group.add("label", entry.getKey().get("label"));
            group.add("items", entry.getValue());
            options.add(group);
        }
        line.add("options", options);
        return line;
    }

    /**
     * Why [count] picks break the group's rule, or null: min is 0 when absent and at most the
     * group's option count; max is the option count when absent and at least min; min 0 with
     * max 0 sets no limit (the app's OptionsGroup reads them the same way).
     */
    static String checkCount(JsonObject group, int count) {
        int size = array(group, "items").size();
        int min = group.has("min") && !group.get("min").isJsonNull() ? group.get("min").getAsInt() : 0;
        if (min > size) min = size;
        int max = group.has("max") && !group.get("max").isJsonNull() ? group.get("max").getAsInt() : size;
        if (min > max) max = min;
        String label = group.has("label") && group.get("label").isJsonObject() ? string(group.getAsJsonObject("label"), "en") : "";
        if (count < min) return "Choose at least " + min + " in " + label;
        if (!(min == 0 && max == 0) && count > max) return "Choose at most " + max + " in " + label;
        return null;
    }

    static JsonObject findItem(JsonObject menu, String itemId) {
        if (itemId == null) return null;
        for (JsonElement group : array(menu, "groups")) {
            for (JsonElement item : array(group.getAsJsonObject(), "items")) {
                if (itemId.equals(string(item.getAsJsonObject(), "id"))) return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
    }

    static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
