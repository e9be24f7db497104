package io.ralrinia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The self checkout area's requests: check-in at a store (brand) with the card the app read from
 * the user's NFC card — a card number that passes the check-digit test is accepted, any other is
 * refused — and the brand a receipt barcode (or a brand id) belongs to. Brands come from the menus
 * area ({@link MenusRoutes#brands}) or from {@link #seedBrand}; receipts from {@link #seedReceipt}.
 */
public class SelfRoutes {

    private BackendServer server;
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, String> receipts = new LinkedHashMap<>();
    /** The check-ins made, as the app reads CheckInDTO (plus "brand" and "card"). */
    public final List<JsonObject> checkIns = new ArrayList<>();

    // ---- Seed ----

    public synchronized void seedBrand(JsonObject brand) {
        brands.put(brand.get("id").getAsString(), brand);
    }

    /** Receipt [barcode] was printed by [brandId]. */
    public synchronized void seedReceipt(String barcode, String brandId) {
        receipts.put(barcode, brandId);
    }

    // ---- Requests ----

    public void register(BackendServer server) {
        this.server = server;

        // POST frictionless/checkin {brand, nfc_uri, latitude, longitude} -> CheckInDTO.
        server.route("POST", "frictionless/checkin", request -> {
            BackendState.User user = request.requireUser();
            JsonObject body = request.json();
            String brandId = string(body, "brand");
            String card = string(body, "nfc_uri");
            if (brandId == null || brand(brandId) == null) {
                return BackendServer.error(404, "BRAND_NOT_FOUND", "No such store");
            }
            if (card == null || !MealPlanRoutes.luhn(card)) {
                return BackendServer.error(422, "INVALID_CARD", "This card can't be used to check in");
            }
            JsonObject checkIn = new JsonObject();
            checkIn.addProperty("checkin_id", UUID.randomUUID().toString());
            checkIn.addProperty("user_id", user.id);
            checkIn.addProperty("shoppingcart", UUID.randomUUID().toString());
            JsonObject is = new JsonObject();
            is.addProperty("near_store", true);
            is.addProperty("complete", false);
            checkIn.add("is", is);
            JsonObject stored = checkIn.deepCopy();
            stored.addProperty("brand", brandId);
            stored.addProperty("card", card);
            synchronized (this) {
                checkIns.add(stored);
            }
            return BackendServer.ok(checkIn);
        });

        // GET frictionless/receipt/{code}/brand -> Brand: the brand of a receipt barcode or brand id.
        server.route("GET", "frictionless/receipt/{code}/brand", request -> {
            String code = request.param("code");
            String brandId;
            synchronized (this) {
                brandId = receipts.getOrDefault(code, code);
            }
            JsonObject brand = brand(brandId);
            if (brand == null) return BackendServer.error(404, "RECEIPT_NOT_FOUND", "No such receipt");
            return BackendServer.ok(brand.deepCopy());
        });
    }

    private JsonObject brand(String id) {
        synchronized (this) {
            if (brands.containsKey(id)) return brands.get(id);
        }
        MenusRoutes menus = server.routes(MenusRoutes.class);
        if (menus == null) return null;
        synchronized (menus) {
            return menus.brands.get(id);
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
