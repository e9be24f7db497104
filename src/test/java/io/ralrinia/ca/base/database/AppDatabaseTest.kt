/*
 * Checks the Room database through LocationBrandsRepository and DbOrdersSource, saving and reading
 * the home screen's data the way the app does. Each test gets a fresh in-memory database that is
 * closed afterwards, so nothing carries over. The location fixture is built as HomeRoutes JSON and
 * parsed into LocationBrands: one location, one brand and one marketplace. The first test reads
 * that back field by field and then overwrites it. The second saves orders against it, checks
 * which are active for a location, and checks that an updated order keeps its cart row.
 */
package io.ralrinia.ca.base.database

import androidx.room.Room
import com.google.gson.Gson
import io.ralrinia.backend.HomeRoutes
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace
import io.ralrinia.compasswidget.responses.dh2.OrderShoppingCart
import io.ralrinia.compasswidget.responses.dh2.menu.Localized
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DbOrdersSource
import unnamed.LocationBrandsRepository

/** The app database (Room, AppDatabase_Impl) as the home's data uses it. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private lateinit var db: AppDatabase
    private val gson = Gson()

    @Before
    fun open() {
        // allowMainThreadQueries lets the tests call the DAOs directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * Builds a location the way HomeRoutes shapes it, then parses it as the app's LocationBrands.
     */
    private fun locationBrands(): LocationBrands {
        val json = HomeRoutes().run {
            addLocation("loc-1", "North Campus", "1 Main St", "Toronto", "ON", "CA")
            // The two booleans are read back later as pickup supported and delivery not supported.
            val brand = HomeRoutes.brand("b1", "Deli", true, false)
            brand.add("label", gson.toJsonTree(Localized().apply { en = "Deli"; fr = "Charcuterie" }))
            brand.add("style", gson.fromJson("""{"logo":"http://x/logo.png","colour":"#fff"}""", com.google.gson.JsonObject::class.java))
            addBrand("loc-1", brand)
            addMarketPlace("loc-1", gson.fromJson(
                """{"marketPlaceId":"m1","isPickupSupported":true,"isDeliverySupported":false,"name":{"en":"Food Hall"}}""",
                com.google.gson.JsonObject::class.java))
            val place = place("loc-1")
            // deepCopy keeps the added "locations" member out of the JsonObject HomeRoutes holds.
            place.location.deepCopy().apply {
                // Nests loc-1's brands and marketplaces under a "locations" entry, which the
                // parsed object exposes as its single locationBrandInfo.
                add("locations", gson.toJsonTree(listOf(mapOf("id" to "loc-1", "brands" to place.brands, "marketPlaces" to place.marketPlaces))))
            }
        }
        return gson.fromJson(json, LocationBrands::class.java)
    }

    @Test
    fun locationBrandsRoundTrip() {
        val repository = LocationBrandsRepository(db)
        repository.save(locationBrands())

        // The !! relies on loc-1 having been saved; an unknown id reads back as null, as checked
        // below.
        val read = repository.read("loc-1")!!
        assertEquals("North Campus", read.name)
        assertEquals("Toronto", read.address.city)
        val entry = read.locationBrandInfo.single()
        val brand: Brand = entry.brands.single()
        assertEquals("b1", brand.id)
        assertEquals("Charcuterie", brand.label.fr)
        assertEquals("http://x/logo.png", brand.style.logo)
        // pickup and delivery support come back as the booleans given to HomeRoutes.brand.
        assertTrue(brand.`is`.pickupSupported())
        assertFalse(brand.`is`.deliverySupported())
        // Its pickup and delivery hours, a week of each, come back from brand_hours in order.
        assertEquals((0..6).toList(), brand.hours.map { it.day.start })
        assertEquals((0..6).toList(), brand.deliveryHours.map { it.day.start })
        val marketPlace: MarketPlace = entry.marketPlaces.single()
        assertEquals("Food Hall", marketPlace.name.en)
        // The marketplace row keeps the id of the location it was saved under.
        assertEquals("loc-1", db.marketPlaceDao().getMarketPlace("m1").locationId)

        // Saving again replaces the location's brands.
        repository.save(LocationBrands("loc-1").apply { name = "North Campus"; setBrandListToLocationBrandInfo(emptyList(), emptyList()) })
        // After the replacement, the location still has one info entry, now holding no brands.
        assertTrue(repository.read("loc-1")!!.locationBrandInfo.single().brands.isEmpty())
        assertNull(repository.read("other"))
    }

    @Test
    fun ordersKeepTheirCartWhenTheOrderIsUpdated() {
        // The brands are saved first, because active orders are matched to a location through the
        // saved brand b1 or the saved marketplace m1.
        LocationBrandsRepository(db).save(locationBrands())
        val order = gson.fromJson(
            """{"id":"o1","location_brand":"b1","is":{"accepted":true},"details":{"display_id":"42"}}""",
            Order::class.java)
        // The order's row carries its cart, which the later update of the same order id must not
        // lose.
        val row = OrderShoppingCart().apply {
            orderId = "o1"
            this.order = order
            shoppingCart = io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart().apply { id = "cart-1"; menu = "menu-1" }
        }
        db.orderShoppingCartDao().insert(row)

        val source = DbOrdersSource(db.orderDao())
        val delivered = gson.fromJson(
            """{"id":"o1","location_brand":"b1","is":{"accepted":true,"delivered":true},"details":{"display_id":"42"}}""",
            Order::class.java)
        // found for the location through its saved brand, or its saved marketplace
        source.save(listOf(gson.fromJson("""{"id":"o2","location":"m1","is":{"accepted":true}}""", Order::class.java)))
        // o1 matches loc-1 through brand b1 and o2 through marketplace m1; loc-2 has neither.
        assertEquals(setOf("o1", "o2"), source.getActiveOrders("loc-1").map { it.id }.toSet())
        assertTrue(source.getActiveOrders("loc-2").isEmpty())
        // The same order o1 is saved again, now marked delivered.
        source.save(listOf(delivered))

        val saved = db.orderDao().getOrder("o1")
        // The cart from the earlier row survives the order update.
        assertEquals("cart-1", saved.shoppingCart.id)
        assertEquals("menu-1", saved.shoppingCart.menu)
        // The "display_id" detail is read back as orderNumber.
        assertEquals("42", saved.order.orderDetails.orderNumber)
        assertTrue(saved.order.`is`.orderIsDelivered)
        // Once delivered, o1 no longer counts as active, leaving only o2.
        assertEquals(listOf("o2"), source.getActiveOrders("loc-1").map { it.id })
    }
}
