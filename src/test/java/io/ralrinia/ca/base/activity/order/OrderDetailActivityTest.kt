/*
 * Drives OrderDetailActivity through its two entry paths. One is a confirmed order, whose cart the
 * screen loads from the backend. The other is a past order, whose ShoppingCart arrives whole in
 * "order_itemKey" together with the location's brands. Backend.waitFor polls until asynchronous
 * loads reach the views. The reorder tests read the button's text and state, then check either the
 * basket screen that was started and the cached cart, or the unavailable-items list after
 * MenusSoldOut changes the menu.
 */
package io.ralrinia.ca.base.activity.order

import android.content.Intent
import android.view.View
import android.widget.Button
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.order.OrdersSeed.app
import io.ralrinia.ca.base.activity.order.OrdersSeed.texts
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.views.CompassOrderHistoryDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager

/**
 * The older order details screen: the confirmed order's cart is loaded and shown; a past order's
 * cart (order history) gets the reorder line, whose rules decide what it offers, and reorders into
 * the basket.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {

    /**
     * Customer id for every order placed here, set fresh in setUp.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        // No location is picked here; openPast picks one itself, so the confirmed-order test runs
        // without a saved location.
        OrdersSeed.reset()
        userId = OrdersSeed.signIn()
    }

    /**
     * setClass fills in the target, so the tests can build their intents empty.
     */
    private fun open(intent: Intent): OrderDetailActivity =
        Robolectric.buildActivity(OrderDetailActivity::class.java, intent.setClass(app, OrderDetailActivity::class.java))
            .setup().get()

    private fun OrderDetailActivity.details() = findViewById<CompassOrderHistoryDetail>(R.id.view_compass_order_status_detail)

    private fun OrderDetailActivity.reorder() = findViewById<Button>(R.id.button_reorder)

    @Test
    fun showsTheConfirmedOrdersCart() {
        val order = OrdersSeed.order(userId, OrdersSeed.cart())
        val activity = open(Intent()
            .putExtra("fromrderConfirmation", OrdersSeed.orderOf(order))
            .putExtra("isOrderConfirmation", true)
            .putExtra("brandName", "Grill"))

        // The cart arrives asynchronously, so the test waits for two children in the details list
        // before reading any text.
        Backend.waitFor { activity.details().orderDetailsLl.childCount == 2 }
        val texts = activity.details().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("GRILL", "A12", "Burger", "Soup")))
        // Burger 8.50 plus cheese 0.75 is 9.25; the soup's active sale price 3.00 times quantity 2
        // is 6.00; 9.25 + 6.00 = 15.25.
        assertEquals("$15.25", activity.details().orderDetailTotal.text.toString())
        assertEquals("Card ending in 4242", activity.details().orderDetailsCreditCard.text.toString())
    }

    /** A past order opened from the history, with the location's brands. */
    private fun openPast(daysAgo: Int = 1, type: String = "pickup", brands: LocationBrands = OrdersSeed.pickLocation()): OrderDetailActivity {
        // Runs even when brands is passed in, so the saved location is always loc1. With the
        // default argument, pickLocation has already run once more.
        OrdersSeed.pickLocation()
        val cart = OrdersSeed.cart(type)
        // daysAgo moves both requested_date and the created date back by whole days: 40 means 40 ×
        // 86,400,000 ms earlier.
        val order = OrdersSeed.order(userId, cart, type, daysAgo)
        return open(Intent()
            .putExtra("order_itemKey", OrdersSeed.cartOf(cart, order))
            .putExtra("locationBrandList", brands)
            .putExtra("brandName", "Grill"))
    }

    @Test
    fun reordersAPastOrderIntoTheBasket() {
        val activity = openPast()
        val button = activity.reorder()
        assertEquals("Re-order", button.text.toString())
        assertTrue(button.isEnabled)

        button.performClick()
        // The basket opens only after an asynchronous call. peekNextStartedActivity waits without
        // consuming the intent, which nextStartedActivity then takes.
        Backend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(BasketAndCheckoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val basket = CacheManager.getInstance(app).cart
        // Items keep the seeded cart's order; a non-null id shows the cached basket is a saved
        // cart.
        assertEquals(listOf("burger", "soup"), basket.items.map { it.id })
        assertTrue(basket.id != null)
    }

    /** The reorder rules, checked in order: order age, location, then the brand itself. */
    @Test
    fun reorderLineFollowsTheRules() {
        // Pairs the label with whether the button can actually be used, which needs it both
        // enabled and visible.
        fun line(activity: OrderDetailActivity): Pair<String, Boolean> =
            activity.reorder().let { it.text.toString() to (it.isEnabled && it.visibility == View.VISIBLE) }

        assertEquals("Re-order unavailable" to false, line(openPast(daysAgo = 40)))
        assertEquals("Unavailable at your current location" to false,
            line(openPast(brands = OrdersSeed.locationBrands("other"))))
        // A scan_and_go order hides the button rather than disabling it, so only visibility is
        // compared.
        assertEquals(View.GONE, openPast(type = "scan_and_go").reorder().visibility)
    }

    @Test
    fun itemsThatCannotBeReorderedAreListed() {
        // Marks the soup out of stock in the seeded menu before the screen opens, so the reorder
        // check finds it.
        MenusSoldOut.soup()
        val activity = openPast()
        activity.reorder().performClick()

        val unavailable = activity.findViewById<View>(R.id.linear_layout_unavailable_items)
        Backend.waitFor { unavailable.visibility == View.VISIBLE }
        assertTrue(unavailable.texts().containsAll(listOf("Soup", "Unavailable for reorder")))
        assertEquals("Reorder available items", activity.reorder().text.toString())
        // With an unavailable item, the first click lists it and relabels the button instead of
        // opening the basket.
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null)
    }
}
