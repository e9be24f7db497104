/*
 * Checks BrandModifierActivity and its ModifierFragment against menus that MenusSeed seeds on
 * Backend. The bundlemodifymode extra chooses the case. False opens a new item from a brand and a
 * single-item menu passed as JSON. True opens the cart line at position_key from the cart stored
 * in CacheManager. open() waits until the fragment tagged ModifierFragment is attached, and row()
 * lays the option list out at a fixed size so that rows can be clicked by position. Results are
 * checked both in the session cart and in the carts held by MenusSeed.routes().
 */
package io.ralrinia.ca.base.activity.brandmodifier

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.fragment.brand.modifier.ModifierFragment
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiClient
import unnamed.CacheManager
import unnamed.SingleItemMenu

/** Item options and the basket line: a new item goes into a new cart; a basket line is changed and removed. */
@RunWith(RobolectricTestRunner::class)
class BrandModifierActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private val session get() = CacheManager.getInstance(app)

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        MenusSeed.seed()
        session.clear()
        // A fixed order type is set before each test, so the cart the screen creates does not
        // depend on an earlier test.
        session.setOrderType(0)
        // Global settings are saved under the seeded brand's key before the screen reads them.
        session.saveGlobalSettings(MenusSeed.BRAND, Gson().fromJson("""{"display_calories":true}""", GlobalSettings::class.java))
    }

    private fun open(intent: Intent): BrandModifierActivity {
        val activity = Robolectric.buildActivity(BrandModifierActivity::class.java, intent).setup().get()
        // The fragment is added after the activity starts, so the test waits for it instead of
        // reading it right after setup.
        Backend.waitFor { fragmentOf(activity) != null }
        return activity
    }

    private fun fragmentOf(activity: BrandModifierActivity) =
        activity.supportFragmentManager.findFragmentByTag("ModifierFragment") as ModifierFragment?

    private fun RecyclerView.row(position: Int): View {
        // A 20000-pixel height keeps every option row laid out at once, so findViewByPosition also
        // finds rows far down the list.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return layoutManager!!.findViewByPosition(position)!!
    }

    @Test
    fun newItemWithItsOptionsStartsACart() {
        val menu = MenusSeed.menu()
        val burger = menu.groups[0].items[0]
        val intent = Intent(app, BrandModifierActivity::class.java)
            .putExtra("bundlemodifymode", false)
            .putExtra("bundleCurrentBrand", Gson().toJson(MenusSeed.brand()))
            .putExtra("bundleMenu", Gson().toJson(SingleItemMenu.of(menu, menu.groups[0], burger)))
        val activity = open(intent)
        val fragment = fragmentOf(activity)!!
        val list = fragment.recyclerViewModifier

        // Rows: item header, Size (small, large), Toppings (cheese, bacon, onion). Size is required.
        assertFalse(fragment.item.options[1].isSelected)
        // Positions follow the row order in the comment above: 3 is large, and 5, 6 and 7 are
        // cheese, bacon and onion. The looper is idled after each click, so the selection limit
        // sees the earlier picks.
        for (position in listOf(3, 5, 6, 7)) {
            list.row(position).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // At most two toppings: onion was refused.
        assertEquals(setOf("large", "cheese", "bacon"), fragment.selectedModifiers.keys)
        // After the picks, the option at index 1 changes from unselected to selected.
        assertTrue(fragment.item.options[1].isSelected)

        // Placing the item creates the cart on Backend and finishes the activity once done.
        fragment.onCtaClicked()
        Backend.waitFor { activity.isFinishing }

        val cart = session.cart!!
        // The backend's stored cart holds the line with its quantity, the menu and brand in meta,
        // and the chosen options grouped by option id.
        val line = MenusSeed.routes().carts.get(cart.id).getAsJsonArray("items")[0].asJsonObject
        assertEquals("burger", line.get("id").asString)
        assertEquals(1, line.get("quantity").asInt)
        assertEquals("lunch", line.getAsJsonObject("meta").get("menu").asString)
        assertEquals("grill", line.getAsJsonObject("meta").get("brand").asString)
        val picked = line.getAsJsonArray("options").associate { group ->
            group.asJsonObject.get("id").asString to group.asJsonObject.getAsJsonArray("items").ids().toSet()
        }
        assertEquals(mapOf("size" to setOf("large"), "tops" to setOf("cheese", "bacon")), picked)
        assertEquals(12.0, cart.orderSubtotalAmount, 0.001)
        // The session cart is replaced by the result, with the brand attached to its line.
        assertEquals("grill", cart.items[0].associateBrand.id)
    }

    /**
     * Collects the id of each object in a JSON array. Here it is used to read the picked options.
     */
    private fun JsonArray.ids() = map { it.asJsonObject.get("id").asString }

    @Test
    fun basketLineIsChangedThenRemoved() {
        // The cart is created directly through the API, so the test starts with a line already in
        // the basket.
        val created = ApiClient.getInstance().apiService.createCart(JsonParser.parseString(
            """{"menu":"lunch","brand":"grill","is":{"type":"pickup"},"items":[{"id":"soup","quantity":1,"meta":{"menu":"lunch","brand":"grill"}}]}"""
        )).blockingGet()
        // associateBrand is set on the returned cart, so the line carries a brand when the screen
        // opens it.
        created.items[0].associateBrand = MenusSeed.brand()
        session.cart = created
        val intent = Intent(app, BrandModifierActivity::class.java)
            .putExtra("bundlemodifymode", true)
            .putExtra("position_key", 0)
        val activity = open(intent)
        val fragment = fragmentOf(activity)!!

        // Raising the quantity to 2 on an opened line makes the CTA update that line rather than
        // add a new one.
        fragment.quantity = 2
        fragment.onCtaClicked()
        var started: Intent? = null
        Backend.waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(BasketAndCheckoutActivity::class.java.name, started!!.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TOP brings an already running basket screen to the top and closes
        // the activities above it.
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val backendCart = MenusSeed.routes().carts.get(created.id)
        assertEquals(2, backendCart.getAsJsonArray("items")[0].asJsonObject.get("quantity").asInt)
        // With quantity 2 the subtotal is 6.0, which is 3.0 per soup.
        assertEquals(6.0, session.cart!!.orderSubtotalAmount, 0.001)

        // Deleting the only line empties the backend cart and also clears the session cart, so the
        // wait checks both.
        fragment.header.deleteItemModifierCounter().performClick()
        Backend.waitFor { backendCart.getAsJsonArray("items").size() == 0 && session.cart == null }
        assertNull(session.cart)
    }

    @Test
    fun basketLineWhoseOptionLeftTheMenuStillOpens() {
        val created = ApiClient.getInstance().apiService.createCart(JsonParser.parseString(
            """{"menu":"lunch","brand":"grill","is":{"type":"pickup"},"items":[{"id":"burger","quantity":1,"options":[{"items":[{"id":"large"}]}],"meta":{"menu":"lunch","brand":"grill"}}]}"""
        )).blockingGet()
        created.items[0].associateBrand = MenusSeed.brand()
        // jumbo is an option the menu does not have. The line must still open, with large
        // selected.
        created.items[0].associateChoosenOptions = mapOf("large" to Item(), "jumbo" to Item())
        session.cart = created
        val fragment = fragmentOf(open(Intent(app, BrandModifierActivity::class.java)
            .putExtra("bundlemodifymode", true).putExtra("position_key", 0)))!!
        assertTrue(fragment.item.options.flatMap { it.items }.first { it.id == "large" }.isSelected)
    }
}
