package io.ralrinia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The checkout area's requests: the payment lookup (a user's saved cards, meal plan
 * tenders, and the brand's pickup and delivery time slots from its hours), applying a payment
 * method and meal swipes to a cart, loyalty points, and placing the order (handed to the orders
 * area with the placed status).
 *
 * Seeds: {@link #seedLoyalty}. Saved cards and tenders are the meal
 * plan area's; brands (hours, "timeslots".time = minutes per slot, "delivery_destinations", config
 * meal plan tenders with rates) the menus area's.
 */
public class CheckoutRoutes {

    private BackendServer server;
    /** Loyalty points per dollar, by enrolled user id. */
    private final Map<String, Double> loyalty = new HashMap<>();

    /** Enrols [userId] in loyalty, earning [pointsPerDollar] on the pre-tax amount. */
    public synchronized void seedLoyalty(String userId, double pointsPerDollar) {
        loyalty.put(userId, pointsPerDollar);
    }

    public void register(BackendServer server) {
        this.server = server;

        // POST checkout/payment-cards {mealplan, freedompay, brand, menu, stations, pickup, delivery, user}
        //  -> MealPlanWithPaymentCard (field names): tenders, the saved cards (as FreedomPay cards with freedompay), time slots.
        server.route("POST", "checkout/payment-cards", request -> {
            BackendState.User user = request.requireUser();
            JsonObject body = request.json();
            String mealPlan = string(body, "mealplan");
            String freedomPay = string(body, "freedompay");
            String brandId = string(body, "brand");
            if (brandId == null && body.has("stations") && body.getAsJsonArray("stations").size() > 0) {
                brandId = string(body.getAsJsonArray("stations").get(0).getAsJsonObject(), "brand");
            }
            JsonObject brand = brandId == null ? null : menus().brands.get(brandId);
            JsonObject answer = new JsonObject();
            answer.addProperty("isPickup", bool(body, "pickup"));
            answer.addProperty("isDelivery", bool(body, "delivery"));
            if (mealPlan != null) {
                JsonObject details = new JsonObject();
                details.add("tenders", array(mealPlans().tenders(user.id, mealPlan)));
                answer.add("mealPlanDetails", details);
            }
            if (freedomPay != null) {
                // The wallet's cards (the user's saved cards, as GET wallet/cards lists them) as FreedomPay cards.
                JsonObject list = new JsonObject();
                List<JsonObject> cards = new ArrayList<>();
                for (JsonObject saved : mealPlans().cards(user.id)) {
                    JsonObject card = new JsonObject();
                    card.addProperty("token", string(saved, "token"));
                    card.addProperty("cardType", string(saved, "card_type"));
                    card.addProperty("maskedCardNumber", "************" + string(saved, "last4"));
                    card.addProperty("nickname", string(card, "maskedCardNumber"));
                    cards.add(card);
                }
                list.add("data", array(cards));
                list.addProperty("recordsTotal", String.valueOf(cards.size()));
                answer.add("freedomCardList", list);
            } else {
                JsonObject list = new JsonObject();
                list.add("payment_methods", array(mealPlans().cards(user.id)));
                answer.add("exactCardResponseList", list);
            }
            answer.add("timeSlotsResponse", slots(brand, false));
            answer.add("deliveryTimeSlotResponse", slots(brand, true));
            return BackendServer.ok(answer);
        });

        // PUT carts/{cartId}/payment {mealplan, credit_card, digital_wallet_pay, email, meal_swipes}
        //  -> the cart re-priced. Meal swipes need the user's validated tender of the brand's meal
        //  plan and at most the tender's max swipes; their rate is the tender's.
        server.route("PUT", "carts/{cartId}/payment", request -> {
            BackendState.User user = request.requireUser();
            JsonObject cart = cart(request.param("cartId"));
            JsonObject method = request.json();
            if (method.has("meal_swipes") && method.get("meal_swipes").isJsonObject()) {
                JsonObject swipes = method.getAsJsonObject("meal_swipes");
                int count = swipes.has("swipes") && !swipes.get("swipes").isJsonNull() ? swipes.get("swipes").getAsInt() : 0;
                JsonObject brand = menus().brands.get(string(cart, "brand"));
                JsonObject plan = mealPlanOf(brand);
                JsonObject tender = tenderOf(plan);
                if (count > 0) {
                    if (tender == null) return BackendServer.error(400, "NO_MEAL_EQUIVALENCY", "This brand takes no meal swipes");
                    if (!validatedTender(user.id, string(plan, "id"))) {
                        return BackendServer.error(400, "MEALPLAN_NOT_VALIDATED", "The meal plan is not validated");
                    }
                    int max = tender.has("max_swipes_per_transaction") ? tender.get("max_swipes_per_transaction").getAsInt() : Integer.MAX_VALUE;
                    if (count > max) return BackendServer.error(400, "TOO_MANY_SWIPES", "At most " + max + " meals");
                    swipes.addProperty("rate", rateOf(tender));
                    swipes.addProperty("id", string(plan, "id"));
                } else {
                    method.remove("meal_swipes");
                }
            }
            cart.add("payment_method", method);
            carts().recompute(cart);
            return BackendServer.ok(cart);
        });

        // POST loyalty/points {order_amount, items} -> RewardPoint {points}; 404 USER_NOT_ENROLLED.
        server.route("POST", "loyalty/points", request -> {
            BackendState.User user = request.requireUser();
            Double rate;
            synchronized (this) {
                rate = loyalty.get(user.id);
            }
            if (rate == null) return BackendServer.error(404, "USER_NOT_ENROLLED", "Not enrolled in loyalty");
            JsonObject body = request.json();
            double amount = body.has("order_amount") ? body.get("order_amount").getAsDouble() : 0;
            JsonObject points = new JsonObject();
            points.addProperty("points", (long) Math.floor(amount * rate));
            return BackendServer.ok(points);
        });

        // POST orders (CreateOrder) -> Order, placed.
        server.route("POST", "orders", request -> place(request, false));

        // POST orders/googlepay (CreateGooglePayOrder) -> Order, placed.
        server.route("POST", "orders/googlepay", request -> place(request, true));
    }

    /**
     * Places the order of the request's cart: the cart must have lines, a time (unless scan and go),
     * a destination for delivery, and a payment: a card token of the user's, the user's validated
     * meal plan tender, a wallet token, or meals covering the whole total.
     */
    private BackendServer.Response place(BackendServer.Request request, boolean wallet) {
        BackendState.User user = request.requireUser();
        JsonObject body = request.json();
        JsonObject cart = cart(string(body, "shoppingcart"));
        if (CartStore.items(cart).size() == 0) return BackendServer.error(400, "EMPTY_CART", "The cart is empty");
        JsonObject details = body.has("details") && body.get("details").isJsonObject() ? body.getAsJsonObject("details") : new JsonObject();
        String type = string(details, "order_type");
        if (!"scan_and_go".equals(type) && string(body, "requested_date") == null) {
            return BackendServer.error(400, "TIME_REQUIRED", "Pick a time");
        }
        if ("delivery".equals(type) && string(details, "destination") == null) {
            return BackendServer.error(400, "DESTINATION_REQUIRED", "Pick a delivery location");
        }
        JsonObject payment = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : null;
        JsonObject mealPlan = body.has("mealplan") && body.get("mealplan").isJsonObject() ? body.getAsJsonObject("mealplan") : null;
        double total = CartStore.amountOf(cart, "total");
        JsonObject orderPayment = new JsonObject();
        if (wallet) {
            if (payment == null || !payment.has("token") || payment.get("token").isJsonNull()) {
                return BackendServer.error(400, "PAYMENT_REQUIRED", "No wallet token");
            }
            orderPayment.addProperty("token", payment.get("token").toString());
        } else if (payment != null && string(payment, "token") != null) {
            JsonObject card = cardOf(user.id, string(payment, "token"));
            if (card == null) return BackendServer.error(400, "INVALID_PAYMENT", "Unknown card");
            orderPayment.addProperty("token", string(payment, "token"));
            JsonObject creditCard = new JsonObject();
            creditCard.addProperty("card_type", card.has("card_type") ? string(card, "card_type") : string(card, "cardType"));
            String last4 = card.has("last4") ? string(card, "last4") : string(card, "maskedCardNumber");
            creditCard.addProperty("last4", last4 == null ? null : last4.substring(Math.max(0, last4.length() - 4)));
            orderPayment.add("credit_card", creditCard);
        } else if (mealPlan != null && string(mealPlan, "tender") != null) {
            if (!ownValidatedTender(user.id, string(mealPlan, "tender"))) {
                return BackendServer.error(400, "INVALID_PAYMENT", "The meal plan tender is not the user's or not validated");
            }
        } else if (total > 0) {
            return BackendServer.error(400, "PAYMENT_REQUIRED", "Pick a payment method");
        }
        JsonObject order = new JsonObject();
        order.addProperty("customer", user.id);
        order.addProperty("location_brand", string(body, "location_brand"));
        order.addProperty("location", string(body, "location"));
        order.addProperty("shoppingcart", string(cart, "id"));
        if (string(body, "requested_date") != null) order.addProperty("requested_date", string(body, "requested_date"));
        order.add("details", details.deepCopy());
        order.add("payment", orderPayment);
        if (mealPlan != null) order.add("mealplan", mealPlan.deepCopy());
        JsonObject placed = server.routes(OrdersRoutes.class).place(order);
        cart.addProperty("status", "placed");
        return BackendServer.ok(placed);
    }

    // ---- time slots ----

    /** Today's remaining slots of the brand's pickup (or delivery) hours, "timeslots".time minutes each (15 by default). */
    private JsonObject slots(JsonObject brand, boolean delivery) {
        JsonObject response = new JsonObject();
        JsonArray list = new JsonArray();
        response.add("timeslots", list);
        if (brand == null) return response;
        String key = delivery ? "deliveryHours" : "hours";
        if (!brand.has(key) || !brand.get(key).isJsonArray()) return response;
        int minutes = 15;
        if (brand.has("timeslots") && brand.get("timeslots").isJsonObject() && brand.getAsJsonObject("timeslots").has("time")) {
            minutes = Integer.parseInt(brand.getAsJsonObject("timeslots").get("time").getAsString().trim());
        }
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday, as the app's Day
        for (JsonElement element : brand.getAsJsonArray(key)) {
            JsonObject hour = element.getAsJsonObject();
            JsonObject day = hour.getAsJsonObject("day");
            if (day == null || !covers(day.get("start").getAsInt(), day.get("end").getAsInt(), today)) continue;
            String[] range = string(hour, "hours").split("-");
            Calendar slot = at(now, range[0].trim());
            Calendar close = at(now, range[1].trim());
            while (slot.before(now)) slot.add(Calendar.MINUTE, minutes);
            while (!slot.after(close) && slot.before(close)) {
                JsonObject timeslot = new JsonObject();
                timeslot.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(slot.getTime()));
                timeslot.addProperty("duration", String.format(Locale.US, "%02d:%02d:00", minutes / 60, minutes % 60));
                timeslot.addProperty("is_available", true);
                timeslot.addProperty("brand_id", string(brand, "id"));
                timeslot.addProperty("number_orders", 0);
                if (delivery && brand.has("delivery_destinations")) timeslot.add("delivery_destinations", brand.get("delivery_destinations"));
                list.add(timeslot);
                slot.add(Calendar.MINUTE, minutes);
            }
        }
        return response;
    }

    static boolean covers(int start, int end, int day) {
        return start <= end ? day >= start && day <= end : day >= start || day <= end;
    }

    private static Calendar at(Calendar now, String hhmm) {
        String[] parts = hhmm.split(":");
        Calendar calendar = (Calendar) now.clone();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // ---- meal plans and cards ----

    private static JsonObject mealPlanOf(JsonObject brand) {
        if (brand == null || !brand.has("config")) return null;
        JsonObject config = brand.getAsJsonObject("config");
        for (String side : new String[]{"public", "private"}) {
            if (config.has(side) && config.getAsJsonObject(side).has("mealplan")) {
                JsonArray plans = config.getAsJsonObject(side).getAsJsonArray("mealplan");
                if (plans.size() > 0) return plans.get(0).getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject tenderOf(JsonObject plan) {
        if (plan == null) return null;
        if (plan.has("config") && plan.getAsJsonObject("config").has("tenders")) {
            JsonArray tenders = plan.getAsJsonObject("config").getAsJsonArray("tenders");
            if (tenders.size() > 0) return tenders.get(0).getAsJsonObject();
        }
        if (plan.has("tenders") && plan.getAsJsonArray("tenders").size() > 0) return plan.getAsJsonArray("tenders").get(0).getAsJsonObject();
        return null;
    }

    private static int rateOf(JsonObject tender) {
        if (!tender.has("rates") || tender.getAsJsonArray("rates").size() == 0) return 0;
        return tender.getAsJsonArray("rates").get(0).getAsJsonObject().get("amount").getAsInt();
    }

    private boolean validatedTender(String userId, String planId) {
        for (JsonObject tender : mealPlans().tenders(userId, planId)) {
            if (tender.has("is") && tender.getAsJsonObject("is").has("validated")
                    && tender.getAsJsonObject("is").get("validated").getAsBoolean()) return true;
        }
        return false;
    }

    private boolean ownValidatedTender(String userId, String tenderId) {
        for (JsonObject tender : mealPlans().tenders(userId, null)) {
            if (tenderId.equals(string(tender, "id"))) {
                return tender.has("is") && tender.getAsJsonObject("is").has("validated")
                        && tender.getAsJsonObject("is").get("validated").getAsBoolean();
            }
        }
        return false;
    }

    private JsonObject cardOf(String userId, String token) {
        for (JsonObject card : mealPlans().cards(userId)) {
            if (token.equals(string(card, "token"))) return card;
        }
        return null;
    }

    // ---- helpers ----

    private MenusRoutes menus() {
        return server.routes(MenusRoutes.class);
    }

    private MealPlanRoutes mealPlans() {
        return server.routes(MealPlanRoutes.class);
    }

    private CartStore carts() {
        return menus().carts;
    }

    private JsonObject cart(String cartId) {
        JsonObject cart = cartId == null ? null : carts().get(cartId);
        if (cart == null) throw new BackendServer.HttpError(404, "CART_NOT_FOUND", "No such cart");
        return cart;
    }

    private static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        objects.forEach(array::add);
        return array;
    }

    static String string(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull() || !object.get(key).isJsonPrimitive()) return null;
        return object.get(key).getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsBoolean();
    }
}
