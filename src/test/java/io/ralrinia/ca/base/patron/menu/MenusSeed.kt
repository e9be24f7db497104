/*
 * Builds the JSON that the menus tests seed into the backend, and the app models parsed from that
 * same JSON. brandJson and menuJson return Gson trees. seed posts the brand, the menu and the
 * settings through the MenusRoutes looked up from Backend. brand and menu turn the trees into
 * Brand and Menu with Gson, so assertions can match what the backend holds. Dates come from the
 * clock at call time, so today's menu hours and the cola promo window hold only around the moment
 * of the call; build and seed them in the same test.
 */
package io.ralrinia.ca.base.patron.menu

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ralrinia.backend.Backend
import io.ralrinia.backend.CartStore
import io.ralrinia.backend.MenusRoutes
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The menus tests' data on the backend stand-in: brand "grill" (pickup, open all day every day,
 * one lunch menu for today), its menu (burger with a required size and up to two toppings, soup
 * on sale, cola under a running 50 % promo; each with a barcode) and its settings.
 */
object MenusSeed {
    const val BRAND = "grill"
    const val MENU = "lunch"

    /**
     * Returns the UTC calendar date offsetDays days from now as yyyy-MM-dd, counting each day as
     * 86,400,000 ms; for example, offsetDays = -1 gives yesterday. Near midnight UTC the result
     * can differ from the device's local date.
     */
    fun today(offsetDays: Int = 0): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(System.currentTimeMillis() + offsetDays * 86_400_000L))

    /**
     * Throws if the text is not valid JSON or its top level is not an object.
     */
    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /** [menus]: the brand's "menus" array; [hours]: its pickup hours every day; [extra]: more brand fields. */
    fun brandJson(id: String = BRAND, menus: String? = null, hours: String = "00:00-23:59", extra: String = ""): JsonObject {
        // Seven entries with ids h0 to h6. Each covers one day index from 0 to 6 as both start and
        // end, and all share the same hours string.
        val week = (0..6).joinToString(",") { """{"id":"h$it","day":{"start":$it,"end":$it},"hours":"$hours"}""" }
        // With no menus given, this is one pickup-only menu whose single hours entry spans today
        // only.
        val menuList = menus ?: """[{"id":"$MENU","label":{"en":"Lunch"},"is_pickup":true,"is_delivery":false,
            "hours":[{"hours":"00:00-23:59","date":{"start":"${today()}","end":"${today()}"}}]}]"""
        // extra is pasted straight after the menus value inside the object, so a non-empty value
        // must begin with a comma, e.g. ,"x":1.
        return json("""{"id":"$id","name":"Grill","group":"g1","company":"c1","label":{"en":"Grill"},
            "is":{"pickup_supported":true,"delivery_supported":false,"frictionless_supported":false,"scan_and_go_supported":true},
            "style":{"logo":""},"hours":[$week],"deliveryHours":[],"menus":$menuList $extra}""")
    }

    fun menuJson(): JsonObject {
        // The promo window runs from 3,600,000 ms before now to 3,600,000 ms after, so the cola's
        // 50 % discount is active when the menu is read within that hour.
        val now = System.currentTimeMillis()
        val promoHours = """{"start":"${CartStore.iso(now - 3_600_000)}","end":"${CartStore.iso(now + 3_600_000)}"}"""
        return json("""{"id":"$MENU","label":{"en":"Lunch"},"groups":[
            {"name":"Mains","label":{"en":"Mains"},"items":[
              {"id":"burger","label":{"en":"Burger"},"price":{"amount":8.5},"meta":{"barcodes":["0001"]},
               "nutrition":{"calories":{"amount":650,"unit":"kcal"}},
               "options":[
                 {"id":"size","label":{"en":"Size"},"min":1,"max":1,"items":[
                   {"id":"small","label":{"en":"Small"},"price":{"amount":0}},
                   {"id":"large","label":{"en":"Large"},"price":{"amount":1.5}}]},
                 {"id":"tops","label":{"en":"Toppings"},"min":0,"max":2,"items":[
                   {"id":"cheese","label":{"en":"Cheese"},"price":{"amount":0.75}},
                   {"id":"bacon","label":{"en":"Bacon"},"price":{"amount":1.25}},
                   {"id":"onion","label":{"en":"Onion"},"price":{"amount":0.5}}]}]},
              {"id":"soup","label":{"en":"Soup"},"price":{"amount":4.0},"sale_price":{"amount":3.0,"active":true},
               "meta":{"barcodes":["0002"]}}]},
            {"name":"Drinks","label":{"en":"Drinks"},"items":[
              {"id":"cola","label":{"en":"Cola"},"price":{"amount":2.0},"meta":{"barcodes":["0003"]},
               "promo":{"id":"p1","items":{"main":[{"id":"cola","discount":{"percent_off":50}}]},"meta":{"hours":[$promoHours]}}}]}]}""")
    }

    /**
     * Looked up anew on each call; seed calls it three times.
     */
    fun routes(): MenusRoutes = Backend.routes(MenusRoutes::class.java)

    /** Seeds the brand, its menu and its settings (calories shown). */
    fun seed(brand: JsonObject = brandJson()) {
        // The settings are keyed by the id read from the passed brand, so a brand built with
        // another id gets its settings under that id.
        routes().seedBrand(brand)
        routes().seedMenu(menuJson())
        routes().seedBrandSettings(brand.get("id").asString, json("""{"display_calories":true}"""))
    }

    /**
     * Parses with a fresh Gson, so the Brand carries the same fields the backend was seeded with.
     */
    fun brand(json: JsonObject = brandJson()): Brand = Gson().fromJson(json, Brand::class.java)

    /**
     * Calls menuJson again, so the promo hours are recomputed from the current clock.
     */
    fun menu(): Menu = Gson().fromJson(menuJson(), Menu::class.java)
}
