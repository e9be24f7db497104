package io.ralrinia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The home area's requests: locations (searched by name), each with its brands, marketplaces and
 * announcements, its payment config and global settings; and a user's orders (from the shared
 * {@link BackendState#orders}). Tests and the start command add locations through the seed
 * methods (addLocation, addBrand, ...).
 */
public class HomeRoutes {

    /** One location and everything the home shows for it. */
    public static final class Place {
        public final JsonObject location;
        public final JsonArray brands = new JsonArray();
        public final JsonArray marketPlaces = new JsonArray();
        public final JsonArray announcements = new JsonArray();
        public JsonObject paymentConfig = new JsonObject();
        public JsonObject globalSettings = new JsonObject();

        Place(JsonObject location) {
            this.location = location;
        }
    }

    private final Map<String, Place> places = new LinkedHashMap<>();

    // ---- Seed ----

    /** Adds a location (id, name, address {address, city, state, country}). */
    public synchronized Place addLocation(String id, String name, String street, String city, String state, String country) {
        JsonObject location = new JsonObject();
        location.addProperty("id", id);
        location.addProperty("name", name);
        JsonObject address = new JsonObject();
        address.addProperty("address", street);
        address.addProperty("city", city);
        address.addProperty("state", state);
        address.addProperty("country", country);
        location.add("address", address);
        Place place = new Place(location);
        places.put(id, place);
        return place;
    }

    public synchronized Place place(String locationId) {
        return places.get(locationId);
    }

    /** Adds a brand (Brand JSON) to a location. */
    public synchronized JsonObject addBrand(String locationId, JsonObject brand) {
        place(locationId).brands.add(brand);
        return brand;
    }

    /** Adds a marketplace (MarketPlace JSON: marketPlaceId, locationId, name{en,fr}, isPickupSupported ...). */
    public synchronized JsonObject addMarketPlace(String locationId, JsonObject marketPlace) {
        place(locationId).marketPlaces.add(marketPlace);
        return marketPlace;
    }

    /** Adds an announcement (AnnouncementInfo JSON: id, active, position, info{en{...}, fr{...}}). */
    public synchronized JsonObject addAnnouncement(String locationId, JsonObject announcement) {
        place(locationId).announcements.add(announcement);
        return announcement;
    }

    public synchronized void setPaymentConfig(String locationId, JsonObject config) {
        place(locationId).paymentConfig = config;
    }

    public synchronized void setGlobalSettings(String locationId, JsonObject settings) {
        place(locationId).globalSettings = settings;
    }

    /** A brand as the app reads it, open every day for the given services; each hour has an id of its own. */
    public static JsonObject brand(String id, String name, boolean pickup, boolean delivery) {
        JsonObject brand = new JsonObject();
        brand.addProperty("id", id);
        brand.addProperty("name", name);
        JsonObject is = new JsonObject();
        is.addProperty("pickup_supported", pickup);
        is.addProperty("delivery_supported", delivery);
        brand.add("is", is);
        JsonArray hours = new JsonArray();
        JsonArray deliveryHours = new JsonArray();
        for (int day = 0; day < 7; day++) {
            hours.add(hour(id + "-pickup-" + day, day, pickup));
            deliveryHours.add(hour(id + "-delivery-" + day, day, delivery));
        }
        brand.add("hours", hours);
        brand.add("deliveryHours", deliveryHours);
        return brand;
    }

    private static JsonObject hour(String id, int day, boolean open) {
        JsonObject hour = new JsonObject();
        hour.addProperty("id", id);
        JsonObject days = new JsonObject();
        days.addProperty("start", day);
        days.addProperty("end", day);
        hour.add("day", days);
        hour.addProperty("hours", open ? "00:00-23:59" : "");
        return hour;
    }

    // ---- Requests ----

    public void register(BackendServer server) {
        // GET locations?search=q -> [Location]: the locations whose name contains q (any case).
        server.route("GET", "locations", request -> {
            String query = request.query("search");
            String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            synchronized (this) {
                for (Place place : places.values()) {
                    String name = place.location.get("name").getAsString().toLowerCase(Locale.ROOT);
                    if (!needle.isEmpty() && name.contains(needle)) {
                        found.add(place.location.deepCopy());
                    }
                }
            }
            return BackendServer.ok(found);
        });

        // GET locations/{id}/brands -> {"message", "data": LocationBrands}: the location with one
        // entry holding its brands and marketplaces.
        server.route("GET", "locations/{locationId}/brands", request -> {
            Place place = placeOr404(request.param("locationId"));
            JsonObject data;
            synchronized (this) {
                data = place.location.deepCopy();
                JsonObject entry = new JsonObject();
                entry.addProperty("id", place.location.get("id").getAsString());
                entry.add("brands", place.brands.deepCopy());
                entry.add("marketPlaces", place.marketPlaces.deepCopy());
                JsonArray entries = new JsonArray();
                entries.add(entry);
                data.add("locations", entries);
            }
            return server.envelope("", data);
        });

        // GET locations/{id}/payment-config -> PaymentConfig (signed-in users).
        server.route("GET", "locations/{locationId}/payment-config", request -> {
            request.requireUser();
            Place place = placeOr404(request.param("locationId"));
            synchronized (this) {
                return BackendServer.ok(place.paymentConfig.deepCopy());
            }
        });

        // GET locations/{id}/settings -> GlobalSettings (signed-in users).
        server.route("GET", "locations/{locationId}/settings", request -> {
            request.requireUser();
            Place place = placeOr404(request.param("locationId"));
            synchronized (this) {
                return BackendServer.ok(place.globalSettings.deepCopy());
            }
        });

        // GET locations/{id}/announcements -> {"announcements": [...]} (signed-in users).
        server.route("GET", "locations/{locationId}/announcements", request -> {
            request.requireUser();
            Place place = placeOr404(request.param("locationId"));
            JsonObject body = new JsonObject();
            synchronized (this) {
                body.add("announcements", place.announcements.deepCopy());
            }
            return BackendServer.ok(body);
        });

        // GET users/{userId}/orders?active=&location= -> {"orders": [...]}: the user's own orders,
        // active ones (not delivered) for active=true, past ones for active=false, at one location
        // when given; newest first.
        server.route("GET", "users/{userId}/orders", request -> {
            BackendState.User user = request.requireUser();
            if (!user.id.equals(request.param("userId"))) {
                return BackendServer.error(403, "FORBIDDEN", "Not your orders");
            }
            String active = request.query("active");
            String location = request.query("location");
            JsonArray orders = new JsonArray();
            BackendState state = request.state();
            synchronized (state) {
                for (JsonObject order : state.orders.values()) {
                    if (!user.id.equals(string(order, "customer"))) continue;
                    String placedAt = string(order, "location") != null ? string(order, "location") : string(order, "location_brand");
                    if (location != null && !location.equals(locationOf(placedAt))) continue;
                    if (active != null && Boolean.parseBoolean(active) == isDelivered(order)) continue;
                    orders.add(order.deepCopy());
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) newestFirst.add(orders.get(i));
            JsonObject body = new JsonObject();
            body.add("orders", newestFirst);
            return BackendServer.ok(body);
        });
    }

    private synchronized Place placeOr404(String locationId) {
        Place place = places.get(locationId);
        if (place == null) throw new BackendServer.HttpError(404, "LOCATION_NOT_FOUND", "No such location");
        return place;
    }

    /** The id of the location that has brand or marketplace [id], or null. */
    public synchronized String locationOf(String id) {
        for (Place place : places.values()) {
            for (JsonElement brand : place.brands) {
                if (brand.getAsJsonObject().get("id").getAsString().equals(id)) return place.location.get("id").getAsString();
            }
            for (JsonElement marketPlace : place.marketPlaces) {
                if (id != null && id.equals(string(marketPlace.getAsJsonObject(), "marketPlaceId"))) return place.location.get("id").getAsString();
            }
        }
        return null;
    }

    static boolean isDelivered(JsonObject order) {
        JsonElement is = order.get("is");
        if (is == null || !is.isJsonObject()) return false;
        JsonElement delivered = is.getAsJsonObject().get("delivered");
        return delivered != null && !delivered.isJsonNull() && delivered.getAsBoolean();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
