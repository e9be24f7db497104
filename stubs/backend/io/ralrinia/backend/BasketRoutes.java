package io.ralrinia.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The basket area's requests: applying a promo code to a cart and removing it. A cart's costs
 * (promo discount, taxes, fees, meal value, total) are set by {@link CartStore#recompute}.
 *
 * Tests and the start command seed promo codes with {@link #seedPromoCode} and a brand's costs
 * with {@link #seedBrandCosts}.
 */
public class BasketRoutes {

    /** A promo code: percent or amount off the subtotal, valid until [expiresAt] (millis; 0: no end). */
    public static final class PromoCode {
        public final String code;
        public final Double percentOff;
        public final Double amountOff;
        public final long expiresAt;

        PromoCode(String code, Double percentOff, Double amountOff, long expiresAt) {
            this.code = code;
            this.percentOff = percentOff;
            this.amountOff = amountOff;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return expiresAt > 0 && expiresAt < System.currentTimeMillis();
        }
    }

    private final Map<String, PromoCode> promoCodes = new LinkedHashMap<>();
    private CartStore carts;

    /** Adds promo code [code] (case does not matter): [percentOff] or [amountOff], until [expiresAt] (0: no end). */
    public synchronized PromoCode seedPromoCode(String code, Double percentOff, Double amountOff, long expiresAt) {
        PromoCode promo = new PromoCode(code.toUpperCase(Locale.ROOT), percentOff, amountOff, expiresAt);
        promoCodes.put(promo.code, promo);
        return promo;
    }

    /** A brand's tax rate (0.13 is 13 %), service fee and delivery fee (for delivery carts). */
    public void seedBrandCosts(String brandId, double taxRate, double serviceFee, double deliveryFee) {
        carts.brandTaxRates.put(brandId, taxRate);
        carts.serviceFees.put(brandId, serviceFee);
        carts.deliveryFees.put(brandId, deliveryFee);
    }

    public void register(BackendServer server) {
        carts = server.routes(MenusRoutes.class).carts;

        // PUT carts/{cartId}/promo {code, email} -> the cart with the promo applied.
        // An unknown code is 404 PROMO_NOT_FOUND, an expired one 400 PROMO_EXPIRED.
        server.route("PUT", "carts/{cartId}/promo", request -> {
            request.requireUser();
            JsonObject cart = cart(request);
            JsonObject voucher = request.json();
            String code = voucher.has("code") && !voucher.get("code").isJsonNull()
                    ? voucher.get("code").getAsString().trim().toUpperCase(Locale.ROOT) : "";
            PromoCode promo;
            synchronized (this) {
                promo = promoCodes.get(code);
            }
            if (promo == null) return BackendServer.error(404, "PROMO_NOT_FOUND", "Unknown promo code");
            if (promo.expired()) return BackendServer.error(400, "PROMO_EXPIRED", "This promo code has expired");
            JsonObject applied = new JsonObject();
            applied.addProperty("code", promo.code);
            if (promo.percentOff != null) applied.addProperty("percent_off", promo.percentOff);
            if (promo.amountOff != null) applied.addProperty("amount_off", promo.amountOff);
            cart.add("promo", applied);
            carts.recompute(cart);
            return BackendServer.ok(cart);
        });

        // DELETE carts/{cartId}/promo -> the cart without its promo.
        server.route("DELETE", "carts/{cartId}/promo", request -> {
            request.requireUser();
            JsonObject cart = cart(request);
            cart.remove("promo");
            carts.recompute(cart);
            return BackendServer.ok(cart);
        });
    }

    private JsonObject cart(BackendServer.Request request) {
        JsonObject cart = carts.get(request.param("cartId"));
        if (cart == null) throw new BackendServer.HttpError(404, "CART_NOT_FOUND", "No such cart");
        return cart;
    }
}
