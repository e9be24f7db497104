/*
 * Opens OrderStatusActivity with only an order id, so the screen must fetch the order and its cart
 * itself. The test then watches the status fragment's message, its details list and the step
 * icons. Brand settings turning the kitchen display on are seeded before the activity starts. The
 * order moves one step only through OrdersRoutes.advance, and the test waits for a later poll to
 * show the new step.
 */
package io.ralrinia.ca.base.activity.status

import android.content.Intent
import android.graphics.Typeface
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.order.OrdersSeed
import io.ralrinia.ca.base.activity.order.OrdersSeed.app
import io.ralrinia.ca.base.fragment.status.OrderStatusFragment
import io.ralrinia.ca.base.fragment.status.icons.OrderStatusIconsFragment
import io.ralrinia.ca.base.patron.menu.MenusSeed
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Order status, opened as a push opens it (Navigator.openOrderDetails: "order_id"): the order and
 * its cart load, and with the kitchen display on the status steps follow the order as the backend
 * advances it (polled every 5 s).
 */
@RunWith(RobolectricTestRunner::class)
class OrderStatusActivityTest {

    @Before
    fun setUp() {
        OrdersSeed.reset()
        // Seeded after reset, because reset re-seeds the menus and brand.
        MenusSeed.routes().seedBrandSettings(MenusSeed.BRAND, OrdersSeed.json("""{"has_kds":true,"runner_app_enabled":false}"""))
    }

    @Test
    fun followsTheOrderAsItIsPrepared() {
        val userId = OrdersSeed.signIn()
        val orderId = OrdersSeed.order(userId, OrdersSeed.cart()).get("id").asString
        val intent = Intent(app, OrderStatusActivity::class.java)
            .putExtra("order_id", orderId)
            .putExtra("isNotificationOrder", true)
            .putExtra("brand_label", """{"en":"Grill"}""")
        val activity = Robolectric.buildActivity(OrderStatusActivity::class.java, intent).setup().get()
        // The activity takes its current order id from the "order_id" extra.
        assertEquals(orderId, activity.currentOrderId)
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(OrderStatusFragment::class.java.name) as OrderStatusFragment

        Backend.waitFor { fragment.statusMessageTextView.text.toString() == "We received your order" }
        // Two children in the details list show the cart's two lines have loaded.
        Backend.waitFor { fragment.orderStatusDetailsView.orderDetailsLl.childCount == 2 }
        val icons = fragment.childFragmentManager.fragments.filterIsInstance<OrderStatusIconsFragment>().single()
        // A bold left label marks the first step, matching the received message.
        Backend.waitFor { icons.leftImageLabel.typeface == Typeface.DEFAULT_BOLD }

        // The order's status moves only through this call.
        OrdersSeed.routes.advance(orderId)
        // The 8000 ms limit is longer than the 5 s poll interval, leaving room for a poll after
        // the advance.
        Backend.waitFor(8000) { fragment.statusMessageTextView.text.toString() == "Your order is being prepared" }
        // Once advanced, the middle label becomes bold and the left label returns to normal.
        assertEquals(Typeface.DEFAULT_BOLD, icons.middleImageLabel.typeface)
        assertEquals(Typeface.DEFAULT, icons.leftImageLabel.typeface)
        activity.finish()
    }
}
