/*
 * Drives the past-order details screen under Robolectric, starting from a signed-in user, a chosen
 * location, a cart and an order that OrdersSeed creates. setUp opens the screen the same way the
 * orders tab does: Navigator.openPastOrder starts an intent from a bare host activity, and the
 * test takes that intent and builds PatronOrderDetailsActivity from it. The helpers lay out the
 * Epoxy list so its rows bind, and poll the reorder button until it is ready. The tests then check
 * which activity the click starts and which cart LocalStorage saved.
 */
package io.ralrinia.ca.base.patron.details

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import com.airbnb.epoxy.EpoxyRecyclerView
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.order.MenusSoldOut
import io.ralrinia.ca.base.activity.order.OrdersSeed
import io.ralrinia.ca.base.activity.order.OrdersSeed.app
import io.ralrinia.ca.base.activity.order.OrdersSeed.texts
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DatabaseHolder
import unnamed.LocalStorage
import unnamed.LocationBrandsRepository
import unnamed.Navigator

/**
 * The newer order details screen of a past order (from the orders tab): its lines, and the
 * reorder button, which compares the order's items with what can be ordered now and saves the new
 * cart before checkout opens.
 */
@RunWith(RobolectricTestRunner::class)
class PatronOrderDetailsActivityTest {

    /**
     * Built again in setUp for every test, so no test sees another's screen state.
     */
    private lateinit var activity: PatronOrderDetailsActivity

    @Before
    fun setUp() {
        // Runs first so the sign-in, location, cart and order below start from OrdersSeed's reset
        // state.
        OrdersSeed.reset()
        val userId = OrdersSeed.signIn()
        LocationBrandsRepository(DatabaseHolder.get(app)).save(OrdersSeed.pickLocation())
        val cart = OrdersSeed.cart()
        val order = OrdersSeed.order(userId, cart)
        // Moves the order three steps along its status route; the picked-up case named below
        // depends on this count.
        repeat(3) { OrdersSeed.routes.advance(order.get("id").asString) }
        // opened as the orders tab opens a picked-up order
        val tab = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator.openPastOrder(tab, OrdersSeed.orderOf(order))
        // The intent may be started after openPastOrder returns, so the test polls for it;
        // nextStartedActivity then takes it off the queue.
        Backend.waitFor { shadowOf(tab).peekNextStartedActivity() != null }
        val intent = shadowOf(tab).nextStartedActivity
        activity = Robolectric.buildActivity(PatronOrderDetailsActivity::class.java, intent).setup().get()
    }

    private fun shown(): List<String> {
        // The list has no real window under Robolectric, so it is measured and laid out at 1080 by
        // 10000 pixels, tall enough for every row, and the main looper is idled so Epoxy binds the
        // rows before texts() reads them.
        val list = activity.findViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10000)
        shadowOf(Looper.getMainLooper()).idle()
        return list.texts()
    }

    private fun reorderButton() = activity.findViewById<Button>(R.id.patron_reorder_cta_view)

    /**
     * Polls until the button is shown, enabled and shows exactly this label, so a click never
     * lands on a button that is still hidden, disabled or in an earlier state.
     */
    private fun awaitReorderButton(text: String) =
        Backend.waitFor { reorderButton().isShown && reorderButton().isEnabled && reorderButton().text.toString() == text }

    @Test
    fun showsThePastOrderAndReordersIt() {
        Backend.waitFor { shown().containsAll(listOf("Burger", "Soup", "$15.25")) }
        awaitReorderButton("Re-order")

        reorderButton().performClick()
        Backend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(BasketAndCheckoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Every line of the past order comes back into the saved cart, in the order's sequence.
        assertEquals(listOf("burger", "soup"), LocalStorage(app).cart.items.map { it.id })
    }

    /** The reorder item comparison: a line that can't be ordered now is marked, then left out. */
    @Test
    fun reorderLeavesOutWhatIsNoLongerAvailable() {
        // Soup is sold out after the screen has opened, so only the comparison made on the click
        // can see it.
        MenusSoldOut.soup()
        awaitReorderButton("Re-order")

        // The first click only marks the sold-out line and starts no activity.
        reorderButton().performClick()
        Backend.waitFor { shown().contains("Unavailable for reorder") }
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)

        // The second click goes on to checkout with the lines that are still available.
        reorderButton().performClick()
        Backend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(listOf("burger"), LocalStorage(app).cart.items.map { it.id })
    }
}
