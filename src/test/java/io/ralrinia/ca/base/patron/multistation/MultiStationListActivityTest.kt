/*
 * Robolectric test of MultiStationListActivity. It seeds the grill brand at the backend plus a
 * "deli" brand stripped of its capability flags and label. It stores both brands and the "hall"
 * marketplace in the app database, then starts the activity with that marketplace id. After
 * waiting for the Epoxy list to fill and forcing a layout, it checks the header texts and the
 * station cards. It then clicks a row and checks which screen starts, which depends on the menu v2
 * remote config flag.
 */
package io.ralrinia.ca.base.patron.multistation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.brand.BrandActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.menu.MenuActivity
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.DatabaseHolder

/** Marketplace stations: the marketplace's stations with their state; a station opens its menu. */
@RunWith(RobolectricTestRunner::class)
class MultiStationListActivityTest {

    /**
     * Read on each use from Robolectric's current application, cast to the app's own application
     * class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        // Clearing the cache keeps data saved by an earlier test out of this list.
        CacheManager.getInstance(app).clear()
    }

    /**
     * Depth-first search through the view tree. Returns the first TextView whose text equals the
     * given string exactly, or null when none does.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun listsTheStationsAndOpensOne() {
        // The location's saved brand list has the marketplace and its station; the backend has the station's hours.
        MenusSeed.seed()
        // marketPlaceId and locationId tie this locally saved brand to the marketplace inserted
        // below; the screen is opened by that marketplace id.
        val saved = MenusSeed.brand().apply { marketPlaceId = "hall"; locationId = "loc" }
        // A second station whose brand comes without its capabilities.
        val deli = MenusSeed.brandJson(id = "deli").apply { remove("is"); addProperty("name", "Deli"); add("label", null) }
        MenusSeed.routes().seedBrand(deli)
        // The marketplace reuses the brand's seven-day hours array, copied in as JSON text.
        val marketPlace = Gson().fromJson(
            """{"marketPlaceId":"hall","locationId":"loc","name":{"en":"Food Hall"},"locationDescription":{"en":"Level 1"},
                "isPickupSupported":true,"isDeliverySupported":false,"isFrictionlessSupported":false,"hours":${MenusSeed.brandJson().get("hours")}}""",
            MarketPlace::class.java
        )
        val database = DatabaseHolder.getDatabase(app)
        database.brandDao().insertAll(listOf(saved, MenusSeed.brand(deli).apply { marketPlaceId = "hall"; locationId = "loc" }))
        database.marketPlaceDao().insertAll(listOf(marketPlace))

        val intent = Intent(app, MultiStationListActivity::class.java).putExtra("extra_market_place_id", "hall")
        val activity = Robolectric.buildActivity(MultiStationListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<EpoxyRecyclerView>(R.id.multi_station_list)
        // Waits until the adapter reports at least three items, since the list fills
        // asynchronously.
        Backend.waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        // An explicit measure and layout at 1080x4000 pixels makes the list create its item views,
        // so find and findViewByPosition have children to search. Idling the main looper then runs
        // any posted work.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Food Hall", activity.findViewById<TextView>(R.id.txt_market_place_name).text.toString())
        assertEquals("Level 1", activity.findViewById<TextView>(R.id.txt_market_place_location_description).text.toString())
        val card = list.find("Grill")
        assertTrue(card != null)
        assertTrue(list.find("Deli") != null)

        // Clicks the row at position 1. In the v2 branch the started intent must carry the grill
        // brand id, so that row is expected to be the grill station.
        list.layoutManager!!.findViewByPosition(1)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        // The expected screen follows the remote config flag read at run time, so the test holds
        // under either value.
        if (app.remoteConfig.useMenuV2()) {
            assertEquals(MenuActivity::class.java.name, started.component!!.className)
            assertEquals(MenusSeed.BRAND, started.getStringExtra("deepLinkBrandId"))
        } else {
            assertEquals(BrandActivity::class.java.name, started.component!!.className)
        }
    }
}
