/*
 * Tests MenuActivity opened with a brand's deep-link extras and MenusSeed's menu. After seeding,
 * it waits for the Epoxy list to hold rows, lays the list out so the rows bind to views, and finds
 * texts by searching the view tree recursively. Clicking an item's row starts
 * BrandModifierActivity with that item's menu as Gson JSON. The test parses that JSON to check
 * that it holds a single group with a single item, and checks the item's computed price. An
 * unknown brand id shows the error view instead.
 */
package io.ralrinia.ca.base.patron.menu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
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

/** Menu (newer screen), opened from a brand's deep link: header, categories with items, an item opens its options. */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        CacheManager.getInstance(app).clear()
    }

    /**
     * The extra names are the deep-link keys the activity reads; the menu id comes from MenusSeed.
     */
    private fun open(brandId: String): MenuActivity {
        val intent = Intent(app, MenuActivity::class.java)
            .putExtra("deepLinkBrandId", brandId)
            .putExtra("deepLinkMenuId", MenusSeed.MENU)
        return Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
    }

    /**
     * Depth first, it returns the first TextView whose text equals the given text exactly, or
     * null.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun showsTheMenuAndOpensAnItem() {
        MenusSeed.seed()
        val activity = open(MenusSeed.BRAND)
        val list = activity.findViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view)
        // Waits for at least two rows before laying out, so the search below finds bound views.
        Backend.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Grill", activity.findViewById<TextView>(R.id.txt_brand_name).text.toString())
        // The brand answer's slot length, the 15 minutes of the stand-in's time slots.
        assertEquals("Next pickup: 15 - 30 min", activity.findViewById<TextView>(R.id.txt_service_hours).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.error_view).visibility)
        // The item name is passed as the assertion message, so a failure names the missing text.
        for (text in listOf("Mains", "Burger", "Soup", "Drinks", "Cola")) assertTrue(text, list.find(text) != null)

        (list.find("Cola")!!.parent as View).performClick()
        // Read from the application's shadow because the activity is started through the app
        // context.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BrandModifierActivity::class.java.name, started.component!!.className)
        // The default passed is true, so false proves the extra was set: the item opens as new,
        // not to be edited.
        assertEquals(false, started.getBooleanExtra("bundlemodifymode", true))
        val menu = Gson().fromJson(started.getStringExtra("bundleMenu"), Menu::class.java)
        // The menu in the bundle carries only the chosen item.
        assertEquals(listOf("cola"), menu.groups.single().items.map { it.id })
        // The promo applies: half price.
        assertEquals(1.0, menu.groups.single().items.single().computedPrice.amount, 0.001)
    }

    @Test
    fun unknownBrandShowsTheErrorView() {
        // Nothing is seeded, so the brand "nobody" is unknown to the backend.
        val activity = open("nobody")
        val errorView = activity.findViewById<View>(R.id.error_view)
        Backend.waitFor { errorView.visibility == View.VISIBLE }
    }
}
