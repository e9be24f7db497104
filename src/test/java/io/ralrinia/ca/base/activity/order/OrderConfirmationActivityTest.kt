/*
 * Checks the confirmation screen for a freshly placed pickup or delivery order. Each test resets
 * the backend, signs a user in and picks a location, then builds the activity with the order and
 * brand extras and reads its views. Taps on the view-order link and the home button are checked
 * only through the intent the activity starts next, so the tests verify the extras handed on, not
 * the screens they open.
 */
package io.ralrinia.ca.base.activity.order

import android.content.Intent
import android.view.View
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.activity.order.OrdersSeed.app
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The thank-you screen checkout opens with the placed order ("options_key") and its brand ("brandObject"). */
@RunWith(RobolectricTestRunner::class)
class OrderConfirmationActivityTest {

    /**
     * Set in setUp from OrdersSeed.signIn and used as the customer of every order these tests
     * place.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        // Must come first: it restarts the backend and clears the cache that signIn then writes
        // the session into.
        OrdersSeed.reset()
        userId = OrdersSeed.signIn()
        OrdersSeed.pickLocation()
    }

    /**
     * The order is placed through the backend route and its reply is parsed into the app's Order
     * model. The extra therefore carries fields the backend filled in, such as the id the detail
     * test compares against.
     */
    private fun open(type: String): OrderConfirmationActivity {
        val order = OrdersSeed.orderOf(OrdersSeed.order(userId, OrdersSeed.cart(type), type))
        val intent = Intent(app, OrderConfirmationActivity::class.java)
            .putExtra("options_key", order)
            .putExtra("brandObject", MenusSeed.brand())
        // setup() drives the activity through create, start and resume, so its views are bound
        // before any assertion reads them.
        return Robolectric.buildActivity(OrderConfirmationActivity::class.java, intent).setup().get()
    }

    @Test
    fun thanksTheUserAndOpensTheOrderDetails() {
        val activity = open("pickup")

        assertEquals("Thanks, Ann! Your order is in.", activity.txtName.text.toString())
        assertTrue(activity.txtOrderTimeDetails.text.startsWith("Pickup at "))
        assertEquals("Grill", activity.txtBrand.text.toString())
        assertEquals(View.GONE, activity.deliveryToTextView.visibility)

        activity.orderTxtViewOrder.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component?.className)
        // Compared by id, because the serialized extra comes back as a separate Order instance.
        assertEquals(activity.order.id, (next.getSerializableExtra("fromrderConfirmation") as Order).id)
        assertTrue(next.getBooleanExtra("isOrderConfirmation", false))
        assertFalse(next.getBooleanExtra("showSingleTimeSlot", true))
        // The trailing newline belongs to the value the activity hands on, so the comparison keeps
        // it.
        assertEquals("Grill\n", next.getStringExtra("brandName"))
    }

    /** The order type is compared with "delivery" itself, not with a translated text. */
    @Test
    fun deliveryShowsTheWindowWhereItGoesAndItsInstructions() {
        val activity = open("delivery")

        val time = activity.txtOrderTimeDetails.text.toString()
        // The shown text doubles as the failure message. The pattern wants a 12-hour start and end
        // time, e.g. "Delivery at 9:05am-9:35am".
        assertTrue(time, time.matches(Regex("Delivery at \\d{1,2}:\\d{2}[ap]m-\\d{1,2}:\\d{2}[ap]m")))
        assertEquals("Delivering to Room 12", activity.deliveryToTextView.text.toString())
        assertEquals("Leave it at the desk", activity.orderDeliveryOrPickUpInstruction.text.toString())
    }

    @Test
    fun homeOpensTheMainNavigationAtTheLastLocation() {
        val activity = open("pickup")

        Thread.sleep(1100) // the button ignores taps in its first second
        activity.btnHome.viewBasketLayout.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainNavigation::class.java.name, next.component?.className)
        // "loc1" is the location pickLocation saved in setUp. The extra's key is the text of the
        // last_location string resource, not a fixed literal.
        assertEquals("loc1", next.getStringExtra(activity.getString(com.compass_canada.boost.R.string.last_location)))
    }
}
