package io.ralrinia.ca.base.patron.basket

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.backend.BasketRoutes
import io.ralrinia.backend.CheckoutRoutes
import io.ralrinia.backend.MealPlanRoutes
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.ralrinia.compasswidget.responses.dh2.user.User
import unnamed.CacheManager

/**
 * Basket and checkout data on the backend stand-in: the menus seed's "grill" brand with a meal
 * plan ("plan1", its meal swipe tender worth 7.00, at most 2 a transaction) and costs (13 % tax,
 * 0.50 service fee, 3.00 delivery fee), a signed-in user with a validated tender of the plan and a
 * saved VISA card, promo codes, and a cart of 1 burger (large: 10.00) and 2 soups on sale (3.00,
 * was 4.00) made on the backend and kept in the session.
 */
object BasketSeed {
    const val PLAN = "plan1"

    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    fun brandJson(delivery: Boolean = false): JsonObject = MenusSeed.brandJson(
        extra = ""","config":{"public":{"mealplan":[{"id":"$PLAN","name":"Campus plan","type":"swipe",
            "tenders":[{"id":"meq","name":"Meal swipe","tender_number":"42","type":"swipe",
            "max_swipes_per_transaction":2,"rates":[{"amount":700}]}]}],
            "show_single_timeslot":false,"runner_app_enabled":false},
            "private":{"excluded_payment_methods":{"credit_card":false}}},
            "delivery_destinations":["Library","Gym"]"""
    ).also {
        it.getAsJsonObject("is").addProperty("scan_and_go_supported", false)
        if (delivery) {
            it.getAsJsonObject("is").addProperty("delivery_supported", true)
            it.add("deliveryHours", it.get("hours"))
        }
    }

    lateinit var user: BackendState.User
    lateinit var card: JsonObject
    lateinit var tender: JsonObject

    /** Seeds everything and signs the user in; [orderType] 0 pickup, 1 delivery. */
    fun seed(context: Context, orderType: Int = 0) {
        MenusSeed.seed(brandJson(delivery = orderType == 1))
        val basket = Backend.routes(BasketRoutes::class.java)
        basket.seedBrandCosts(MenusSeed.BRAND, 0.13, 0.5, 3.0)
        basket.seedPromoCode("SAVE10", 10.0, null, 0)
        basket.seedPromoCode("OLD5", null, 5.0, System.currentTimeMillis() - 60_000)
        user = Backend.state().addUser("ann@campus.ca", "secret", "Ann", "Lee")
        val plans = Backend.routes(MealPlanRoutes::class.java)
        plans.seedMealPlan("loc1", PLAN, "Campus plan", "swipe")
        plans.seedAccount(PLAN, "ann", "pw", "Meal swipe", "10", null)
        tender = plans.seedTender(user.id, PLAN, "ann")
        card = plans.seedCard(user.id, "VISA", "4242")

        val session = CacheManager.getInstance(context)
        session.clear()
        session.setOrderType(orderType)
        session.saveAuth(Gson().fromJson(Backend.state().issueAuth(user), Auth::class.java))
        session.saveUser(Gson().fromJson(user.profile, User::class.java))
        session.savePaymentConfig(Gson().fromJson("""{"payment":{"exact":{"id":"exact1"}}}""", PaymentConfig::class.java))
        session.savePublicConfig(Gson().fromJson("""{"mealplan":[{"id":"$PLAN","name":"Campus plan","type":"swipe"}]}""", PublicConfig::class.java))
        session.saveCart(cart(orderType == 1))
    }

    private fun line(id: String, label: String, price: Double, quantity: Int, sale: Double? = null, option: String? = null): JsonObject {
        val line = json("""{"id":"$id","label":{"en":"$label"},"price":{"amount":$price},"quantity":$quantity,
            "meta":{"brand":"${MenusSeed.BRAND}","menu":"${MenusSeed.MENU}"},"options":[]}""")
        if (sale != null) line.add("sale_price", json("""{"amount":$sale,"active":true}"""))
        if (option != null) line.getAsJsonArray("options").add(json(
            """{"id":"size","label":{"en":"Size"},"items":[{"id":"large","label":{"en":"$option"},"price":{"amount":1.5}}]}"""))
        line.addProperty("_index", MenusSeed.routes().carts.nextLineIndex())
        return line
    }

    /** The cart on the backend (burger large 10.00 + 2 soups 6.00 = 16.00), as the app keeps it (lines linked to the brand). */
    fun cart(delivery: Boolean = false): ShoppingCart {
        val cart = json("""{"menu":"${MenusSeed.MENU}","brand":"${MenusSeed.BRAND}","is":{"type":"${if (delivery) "delivery" else "pickup"}"}}""")
        cart.add("items", JsonArray().apply {
            add(line("burger", "Burger", 8.5, 1, option = "Large"))
            add(line("soup", "Soup", 4.0, 2, sale = 3.0))
        })
        val created = MenusSeed.routes().carts.create(cart)
        val appCart = Gson().fromJson(created, ShoppingCart::class.java)
        val brand = MenusSeed.brand(brandJson(delivery))
        appCart.items.forEach { it.associateBrand = brand }
        return appCart
    }

    fun checkoutRoutes(): CheckoutRoutes = Backend.routes(CheckoutRoutes::class.java)
}
