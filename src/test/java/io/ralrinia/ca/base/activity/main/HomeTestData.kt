/*
 * Seeds Backend and the app's local storage with one signed-in user at location loc-1, for the
 * main-screen tests. seed() is called after Backend.reset(). It adds the user and saves that
 * user's auth, then adds two locations, two brands at loc-1, a marketplace, two announcements,
 * global settings and two orders. Last, it stores loc-1 as the current location. json() parses
 * inline JSON text into a JsonObject.
 */
package io.ralrinia.ca.base.activity.main

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.backend.HomeRoutes
import io.ralrinia.backend.MenusRoutes
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import unnamed.CacheManager
import unnamed.LocalStorage

/** A signed-in user at a seeded location: two brands, a marketplace, announcements, orders. */
object HomeTestData {

    private val gson = Gson()

    fun json(text: String): JsonObject = gson.fromJson(text, JsonObject::class.java)

    fun seed(app: MainApplication): BackendState.User {
        val user = Backend.state().addUser("ann@example.com", "secret1!", "Ann", "Lee")
        CacheManager.getInstance(app).saveAuth(gson.fromJson(Backend.state().issueAuth(user), Auth::class.java))

        val home = Backend.routes(HomeRoutes::class.java)
        home.addLocation("loc-1", "North Campus", "1 Main St", "Toronto", "ON", "CA")
        home.addLocation("loc-2", "Downtown Office", "9 Bay St", "Toronto", "ON", "CA")
        // Only b1 also gets a menu in MenusRoutes. b1 and b2 are built with opposite boolean
        // flags.
        Backend.routes(MenusRoutes::class.java).seedBrand(home.addBrand("loc-1", HomeRoutes.brand("b1", "Deli", true, false)))
        home.addBrand("loc-1", HomeRoutes.brand("b2", "Pizza", false, true))
        home.addMarketPlace("loc-1", json("""{"marketPlaceId":"m1","isPickupSupported":true,"isDeliverySupported":false,
            "isFrictionlessSupported":false,"name":{"en":"Food Hall"},"hours":[],"deliveryHours":[]}"""))
        home.addAnnouncement("loc-1", json("""{"id":"a1","active":true,"position":1,
            "info":{"en":{"title":"Fall menu","sub_text":"New dishes","description":"All week","button_text":"Got it","image_url":"http://127.0.0.1:8089/a1.png"}}}"""))
        home.addAnnouncement("loc-1", json("""{"id":"a2","active":true,"position":2,"info":{"en":{"title":"Open late"}}}"""))
        home.setGlobalSettings("loc-1", json("""{"canadian_calorie_disclaimer":"2,000 calories a day","display_calories":true,
            "description_label":{"en":"Pick a place"}}"""))
        // o1 is accepted and in progress, while o2 is delivered and carries a shopping cart. The
        // main screen treats them as the active order and a past order.
        Backend.state().orders["o1"] = json("""{"id":"o1","customer":"${user.id}","location_brand":"b1",
            "is":{"accepted":true,"in_progress":true},"details":{"display_id":"101"}}""")
        Backend.state().orders["o2"] = json("""{"id":"o2","customer":"${user.id}","location_brand":"b1","shoppingcart":"cart-o2",
            "is":{"accepted":true,"delivered":true},"details":{"display_id":"100"}}""")
        // Storing loc-1 as the location makes the home screen open on it.
        LocalStorage(app).setLocation(Location("loc-1", "North Campus"))
        return user
    }
}
