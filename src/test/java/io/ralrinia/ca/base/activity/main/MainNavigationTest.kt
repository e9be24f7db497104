/*
 * Checks MainNavigation: the bottom tabs, the Epoxy home list built from data that HomeTestData
 * seeds, and the screens its rows open. launch() starts the activity with loc-1 as the last
 * location and then applies any extra settings to the intent. models() reads the Epoxy models in
 * the home RecyclerView. waitForBrands waits until both a brand card and the disclaimer footer
 * exist. row() lays the list out at a fixed size and returns the first child that contains a given
 * text, optionally filtered, so taps reach real views. The tall screen qualifier lets more rows be
 * laid out at once.
 */
package io.ralrinia.ca.base.activity.main

import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.compass_canada.boost.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.backend.OrdersRoutes
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.activity.status.OrderStatusActivity
import io.ralrinia.ca.base.patron.announcement.AnnouncementDetailActivity
import io.ralrinia.ca.base.patron.details.PatronOrderDetailsActivity
import io.ralrinia.ca.base.patron.multistation.MultiStationListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountFragment
import unnamed.AnnouncementInfo
import unnamed.BrandCardModel_
import unnamed.DatabaseHolder
import unnamed.DbOrdersSource
import unnamed.DisclaimerFooterModel_
import unnamed.EmptyStateModel_
import unnamed.HomeFragment
import unnamed.LocalStorage
import unnamed.MarketPlaceCardModel_
import unnamed.OrderHistoryFragment
import unnamed.PageIndicatorModel_
import unnamed.ServiceSelectorModel_
import unnamed.WelcomeHeaderModel_
import java.util.Date

/** The main screen: tabs, the home list built from the stand-in's data, and where its taps lead. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class MainNavigationTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private lateinit var user: BackendState.User

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        // Each test starts from a reset Backend and the HomeTestData seed, including its user.
        user = HomeTestData.seed(app)
    }

    /**
     * extras runs last, so it can override the last_location extra.
     */
    private fun launch(extras: Intent.() -> Unit = {}): MainNavigation {
        val intent = Intent(app, MainNavigation::class.java)
            .putExtra(app.getString(R.string.last_location), "loc-1").apply(extras)
        return Robolectric.buildActivity(MainNavigation::class.java, intent).setup().get()
    }

    private fun MainNavigation.models(): List<Any> {
        val recycler = findViewById<RecyclerView>(R.id.home_recycler_view)
        return (recycler.adapter as EpoxyControllerAdapter).copyOfModels
    }

    /**
     * The footer is the list's last model, so waiting for it together with a brand card means the
     * brand section has been built.
     */
    private fun MainNavigation.waitForBrands() =
        Backend.waitFor { models().any { it is BrandCardModel_ } && models().any { it is DisclaimerFooterModel_ } }

    /**
     * Only laid-out children are searched, so a row lying below 6000 pixels is not found and
     * raises an AssertionError.
     */
    private fun MainNavigation.row(text: String, accept: (View) -> Boolean = { true }): View {
        val recycler = findViewById<RecyclerView>(R.id.home_recycler_view)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1000, 6000)
        for (i in 0 until recycler.childCount) {
            val child = recycler.getChildAt(i)
            if (child.findText(text) && accept(child)) return child
        }
        throw AssertionError("no row with $text")
    }

    /**
     * Matches a TextView's whole text exactly, and searches child views recursively.
     */
    private fun View.findText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).findText(text) }
        else -> false
    }

    @Test
    fun homeListShowsTheLocationsData() {
        val activity = launch()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is HomeFragment)
        activity.waitForBrands()
        // The two carousels hold the announcements and the active orders, which load separately.
        Backend.waitFor { activity.models().count { it is CarouselModel_ } == 2 }

        val models = activity.models()
        assertTrue(models.first() is WelcomeHeaderModel_)
        // Pickup is selected: the marketplace and the pickup brand; the selector (both services offered).
        assertEquals(1, models.count { it is ServiceSelectorModel_ })
        assertEquals(1, models.count { it is MarketPlaceCardModel_ })
        assertEquals(1, models.count { it is BrandCardModel_ })
        assertEquals(1, models.count { it is PageIndicatorModel_ }) // two announcements, one active order
        assertFalse(models.any { it is EmptyStateModel_ })
        assertTrue(models.last() is DisclaimerFooterModel_)

        activity.row("Hi Ann")
        activity.row("Deli")
        // One active order gives the order tab a badge of 1.
        val nav = activity.findViewById<BottomNavigationView>(R.id.main_nav)
        // The order badge is set after the orders load, so the test waits for it.
        Backend.waitFor { nav.getBadge(R.id.order)?.number == 1 }
    }

    @Test
    fun homeTapsOpenTheirScreens() {
        val activity = launch()
        activity.waitForBrands()
        Backend.waitFor { activity.models().count { it is CarouselModel_ } == 2 }

        activity.row("Food Hall").performClick()
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(MultiStationListActivity::class.java.name, market.component?.className)
        assertEquals("m1", market.getStringExtra("extra_market_place_id"))

        // "Deli" is also the active order's brand: tap the brand card itself.
        activity.row("Deli") { it.findViewById<View>(R.id.brand_name) != null }.performClick()
        val brand = shadowOf(activity).nextStartedActivity
        // Either class name is accepted: the brand card may open a screen whose name ends in
        // MenuActivity or in BrandActivity.
        assertTrue(brand.component?.className!!.endsWith("MenuActivity") || brand.component?.className!!.endsWith("BrandActivity"))

        // The announcement carousel is itself a RecyclerView. Its child that shows the title is
        // tapped, not the carousel.
        val carousel = activity.row("Fall menu") as RecyclerView
        (0 until carousel.childCount).map { carousel.getChildAt(it) }.first { it.findText("Fall menu") }.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AnnouncementDetailActivity::class.java.name, detail.component?.className)
        val info = detail.getParcelableExtra<AnnouncementInfo>("announcement_info")!!
        assertEquals("Got it", info.actionText)

        // The order carousel's first child is the single active order, o1, shown with display id
        // 101.
        val orders = activity.row("Order #101") as RecyclerView
        orders.getChildAt(0).performClick()
        val order = shadowOf(activity).nextStartedActivity
        assertEquals("o1", order.getStringExtra("order_id"))
    }

    @Test
    fun tabsShowAccountAndOrderHistory() {
        val activity = launch()
        val nav = activity.findViewById<BottomNavigationView>(R.id.main_nav)
        activity.waitForBrands()

        nav.selectedItemId = R.id.account
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is AccountFragment)

        // placed at a brand with no number: the stand-in gives one; a marketplace order keeps its marketplace
        val placed = Backend.routes(OrdersRoutes::class.java).place(HomeTestData.json(
            """{"customer":"${user.id}","location_brand":"b1","details":{"order_type":"pickup"}}"""))
        val atMarket = Backend.routes(OrdersRoutes::class.java).place(HomeTestData.json(
            """{"customer":"${user.id}","location":"m1","location_brand":"b2","details":{"order_type":"pickup"}}"""))
        assertEquals("m1", atMarket.get("location").asString)
        nav.selectedItemId = R.id.order
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.frame_layout) as OrderHistoryFragment
        val list = history.requireView().findViewById<RecyclerView>(R.id.order_history_list)
        // Four rows: the seeded o1 and o2, plus the two orders just placed.
        Backend.waitFor { list.adapter!!.itemCount == 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        fun row(text: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findText(text) }
        // The placed order's row shows today's date in the EE, MMMM dd, yyyy pattern.
        assertTrue(row("Order #1001").findText(DateFormat.format("EE, MMMM dd, yyyy", Date()).toString()))
        // saved for their location (through the brand or marketplace), as the home reads active orders back offline
        val saved = DbOrdersSource(DatabaseHolder.getDatabase(app).orderDao()).getActiveOrders("loc-1").map { it.id }
        assertTrue(saved.containsAll(listOf(placed.get("id").asString, atMarket.get("id").asString)))
        // an active order opens its status, a past one its details with the reorder
        row("Order #1001").performClick()
        assertEquals(OrderStatusActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        row("Order #100").performClick()
        // Opening a past order is recorded only after an asynchronous step, unlike the active one,
        // so the test waits first.
        Backend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val past = shadowOf(activity).nextStartedActivity
        assertEquals(PatronOrderDetailsActivity::class.java.name, past.component?.className)
        assertTrue(past.getBooleanExtra("isPastOrder", false))
        // its header reads the brand's name
        val details = Robolectric.buildActivity(PatronOrderDetailsActivity::class.java, past).setup().get()
        val header = details.findViewById<RecyclerView>(R.id.epoxy_recycler_view)
        // Measure and layout are repeated inside the wait because the header rows arrive after a
        // load.
        Backend.waitFor { header.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            header.layout(0, 0, 1000, 3000)
            header.findText("Deli") }
        details.finish()

        // Back from another tab returns to home first.
        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Back returns to the home tab and leaves the activity running.
        assertEquals(R.id.home, nav.selectedItemId)
        assertFalse(activity.isFinishing)
        // Home again: the saved brands first, then the stand-in's, still list the brand and the marketplace.
        activity.waitForBrands()
        assertEquals(1, activity.models().count { it is MarketPlaceCardModel_ })
    }

    @Test
    fun accountDeepLinkSelectsTheAccountTab() {
        // The account deep-link extra selects the account tab at launch.
        val activity = launch { putExtra("MAIN_ACCOUNT_DEEPLINK", true) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.account, activity.findViewById<BottomNavigationView>(R.id.main_nav).selectedItemId)
    }

    @Test
    fun anotherLastLocationBecomesTheCurrentOne() {
        // loc-2 overrides the default loc-1. The stored location switches to it after a load, and
        // its home list shows the empty state because no brands are seeded there.
        val activity = launch { putExtra(app.getString(R.string.last_location), "loc-2") }
        Backend.waitFor { LocalStorage(app).location?.name == "Downtown Office" }
        assertEquals("loc-2", LocalStorage(app).location!!.id)
        Backend.waitFor { activity.models().any { it is EmptyStateModel_ } }
    }
}
