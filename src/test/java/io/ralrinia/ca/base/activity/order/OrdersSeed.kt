package io.ralrinia.ca.base.activity.order

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ralrinia.backend.Backend
import io.ralrinia.backend.CartStore
import io.ralrinia.backend.OrdersRoutes
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import org.robolectric.RuntimeEnvironment
import unnamed.CacheManager
import unnamed.LocalStorage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The orders tests' data on the backend stand-in: a signed-in user, the menus tests' brand "grill"
 * and menu, a cart of that menu (a burger, small with cheese, and two soups) and an order placed
 * with it.
 */
object OrdersSeed {

    val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

    val routes: OrdersRoutes get() = Backend.routes(OrdersRoutes::class.java)

    fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /** Starts afresh: backend state, session and the menus; the order status only moves on advance(). */
    fun reset() {
        Backend.start()
        Backend.reset()
        CacheManager.getInstance(app).clear()
        routes.stepMillis = 0
        MenusSeed.seed()
    }

    /** Signs "Ann Lee" in; returns her user id. */
    fun signIn(): String {
        val user = Backend.state().addUser("ann@example.com", "secret", "Ann", "Lee")
        CacheManager.getInstance(app).saveAuth(Gson().fromJson(Backend.state().issueAuth(user), Auth::class.java))
        return user.id
    }

    /** Picks location "loc1" with the brand among its saved brands. */
    fun pickLocation(): LocationBrands {
        LocalStorage(app).setLocation(Location("loc1", "Campus"))
        return locationBrands()
    }

    fun locationBrands(vararg brandIds: String = arrayOf(MenusSeed.BRAND)): LocationBrands =
        LocationBrands("loc1").apply {
            setBrandListToLocationBrandInfo(brandIds.map { MenusSeed.brand(MenusSeed.brandJson(it)) }, emptyList())
        }

    private fun burger(index: String) = json("""{"id":"burger","label":{"en":"Burger"},"price":{"amount":8.5},
        "quantity":1,"_index":"$index","options":[
        {"id":"size","label":{"en":"Size"},"items":[{"id":"small","label":{"en":"Small"},"price":{"amount":0}}]},
        {"id":"tops","label":{"en":"Toppings"},"items":[{"id":"cheese","label":{"en":"Cheese"},"price":{"amount":0.75}}]}]}""")

    private fun soup(index: String) = json("""{"id":"soup","label":{"en":"Soup"},"price":{"amount":4.0},
        "sale_price":{"amount":3.0,"active":true},"quantity":2,"_index":"$index","options":[]}""")

    /** A cart of the grill's menu with a burger and two soups (total 9.25 + 6.00). */
    fun cart(type: String = "pickup"): JsonObject {
        val cart = json("""{"menu":"${MenusSeed.MENU}","brand":"${MenusSeed.BRAND}","is":{"type":"$type"},"items":[]}""")
        cart.getAsJsonArray("items").add(burger("o1"))
        cart.getAsJsonArray("items").add(soup("o2"))
        return MenusSeed.routes().carts.create(cart)
    }

    /**
     * An order of [customer] for [cart], placed now (or [daysAgo] days ago), for the time as
     * checkout sends it (a time slot's start, yyyy-MM-dd'T'HH:mm:ssZ).
     */
    fun order(customer: String, cart: JsonObject, type: String = "pickup", daysAgo: Int = 0): JsonObject {
        val at = Date(System.currentTimeMillis() - daysAgo * 86_400_000L)
        val requested = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(at)
        return routes.place(json("""{"customer":"$customer","shoppingcart":"${cart.get("id").asString}",
            "location_brand":"${MenusSeed.BRAND}","requested_date":"$requested","date":{"created":"${CartStore.iso(at.time)}"},
            "details":{"order_type":"$type","duration":"00:30:00","destination":"Room 12",
              "instructions":"Leave it at the desk","display_id":"A12","name":"Ann Lee"},
            "payment":{"credit_card":{"card_type":"visa","last4":"4242"}}}"""))
    }

    fun orderOf(json: JsonObject): Order = Gson().fromJson(json, Order::class.java)

    /** The cart as the app reads it, with its order attached (as the order history hands it on). */
    fun cartOf(cart: JsonObject, order: JsonObject): ShoppingCart =
        Gson().fromJson(cart, ShoppingCart::class.java).apply { this.order = orderOf(order) }

    /** The first visible view under [this] showing exactly [text]. */
    fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Every text shown under [this]. */
    fun View.texts(): List<String> = when {
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
