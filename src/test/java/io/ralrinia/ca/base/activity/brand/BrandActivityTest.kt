/*
 * Checks BrandActivity under Robolectric against menus that MenusSeed seeds on Backend. open()
 * builds the activity and waits until the asynchronous menu load sets pagerAdapter. It then lays
 * the whole window out at a fixed 1080 by 4000 size, so RecyclerView rows exist and can be
 * clicked. texts() walks a view tree and collects every TextView's text, which lets assertions
 * find rows by their labels. One test opens the screen from a brand object extra, and the other
 * from deep-link ids with a cart already cached.
 */
package io.ralrinia.ca.base.activity.brand

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.DayPartFragment

/** Brand menu (older screen): one tab per menu group; an item opens its options; the basket bar opens the basket. */
@RunWith(RobolectricTestRunner::class)
class BrandActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        MenusSeed.seed()
        // The cart in CacheManager decides what the basket bar shows, so it is cleared before each
        // test.
        CacheManager.getInstance(app).clear()
    }

    /**
     * Robolectric does not lay out views on its own. An exact measure and layout followed by
     * idling the main looper makes the RecyclerView bind its rows.
     */
    private fun View.layoutAll() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(intent: Intent): BrandActivity {
        val activity = Robolectric.buildActivity(BrandActivity::class.java, intent).setup().get()
        // pagerAdapter stays null until the menu groups arrive, so reading it any earlier would
        // fail.
        Backend.waitFor { activity.pagerAdapter != null }
        activity.window.decorView.layoutAll()
        return activity
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun tabsPerGroupAndAnItemOpensItsOptions() {
        val activity = open(Intent(app, BrandActivity::class.java).putExtra("brandObject", MenusSeed.brand()))
        val adapter = activity.pagerAdapter
        // There is one page per menu group, titled by the group, in the seeded order.
        assertEquals(listOf("Mains", "Drinks"), (0 until adapter.count).map { adapter.getPageTitle(it).toString() })
        assertEquals(2, activity.tabLayout.tabCount)
        assertEquals("Grill", activity.brandToolbarText.text.toString())

        val list = (adapter.getItem(0) as DayPartFragment).requireView().findViewById<RecyclerView>(R.id.day_part_items)
        list.layoutAll()
        val rows = list.texts()
        assertEquals(true, rows.containsAll(listOf("Burger", "Soup")))
        // Position 1 is the second row, Soup. Clicking it starts BrandModifierActivity for that
        // item.
        list.layoutManager!!.findViewByPosition(1)!!.performClick()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(BrandModifierActivity::class.java.name, started.component!!.className)
        // The menu travels as JSON, with only the tapped item in its first group. The brand is
        // sent as JSON too.
        val menu = Gson().fromJson(started.getStringExtra("bundleMenu"), Menu::class.java)
        assertEquals("soup", menu.groups[0].items.single().id)
        assertEquals("grill", Gson().fromJson(started.getStringExtra("bundleCurrentBrand"), io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand::class.java).id)
    }

    @Test
    fun deepLinkLoadsTheBrandAndTheBasketBarOpensTheBasket() {
        val cart = Gson().fromJson("""{"id":"c1","items":[{"id":"soup","quantity":2},{"id":"cola","quantity":1}]}""", ShoppingCart::class.java)
        // The cart holds two soups and one cola, so the bar's amount is the sum of the quantities,
        // 3.
        CacheManager.getInstance(app).cart = cart
        val intent = Intent(app, BrandActivity::class.java)
            .putExtra("deepLinkBrandId", MenusSeed.BRAND)
            .putExtra("deepLinkMenuId", MenusSeed.MENU)
        // The intent carries only ids, so the screen has to fetch the brand itself. A non-null
        // brand shows that the load happened.
        val activity = open(intent)
        assertNotNull(activity.brand)
        assertEquals(2, activity.pagerAdapter.count)

        assertEquals(View.VISIBLE, activity.bottomSheetCTA.visibility)
        assertEquals("3", activity.bottomSheetCTA.getAmount())
        Thread.sleep(1100) // the bar ignores clicks in the first second after it is built
        activity.bottomSheetCTA.performClick()
        assertEquals(BasketAndCheckoutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
