/*
 * Feeds orders straight into an OrderStatusViewModel and reads back the OrderStatusModel that
 * OrderStatusIconsPresenterImpl derives, with no views and no backend. The presenter is bound to a
 * hand-driven lifecycle owner, moved to RESUMED before the presenter is created and to DESTROYED
 * after each test. Each order is set on the view model and the main looper is idled before the
 * state is read. In every case here, the model's second value is true exactly for delivery orders.
 */
package io.ralrinia.ca.base.fragment.status.icons

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import butterknife.Unbinder
import io.ralrinia.ca.base.activity.order.OrdersSeed
import io.ralrinia.ca.base.fragment.status.OrderStatus
import io.ralrinia.ca.base.fragment.status.OrderStatusModel
import io.ralrinia.ca.base.fragment.status.OrderStatusViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Which status step the icons show for an order's "is" flags and type. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusIconsRulesTest {

    /**
     * A LifecycleRegistry driven by hand, with the application as host context, so no activity or
     * fragment is needed.
     */
    private val owner = object : HostContextOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
        override val hostContext: Context get() = OrdersSeed.app
    }
    private val viewModel = OrderStatusViewModel()

    @After
    fun tearDown() {
        // Moving to DESTROYED removes observers registered with this owner, so none outlive the
        // test.
        owner.registry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Builds an order with only an id, the given "is" flags and the order type.
     */
    private fun stateFor(type: String, flags: String): OrderStatusModel? {
        viewModel.order.value = OrdersSeed.orderOf(OrdersSeed.json(
            """{"id":"o1","is":{$flags},"details":{"order_type":"$type"}}"""))
        // Idling runs any work the presenter posted before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value
    }

    @Test
    fun stepsFollowTheOrder() {
        owner.registry.currentState = Lifecycle.State.RESUMED
        // The presenter is not kept; nothing else is called on it, so creating it must be what
        // ties it to the view model.
        OrderStatusIconsPresenterImpl(owner, Unbinder { }, viewModel)

        assertEquals(OrderStatusModel(OrderStatus.OrderPlaced, false), stateFor("pickup", """"accepted":true"""))
        assertEquals(OrderStatusModel(OrderStatus.Preparing, false), stateFor("pickup", """"accepted":true,"in_progress":true"""))
        assertEquals(OrderStatusModel(OrderStatus.ReadyForPickup, false),
            stateFor("pickup", """"accepted":true,"in_progress":true,"ready":true"""))
        // A delivery order that is ready waits for its runner: still being prepared.
        assertEquals(OrderStatusModel(OrderStatus.Preparing, true),
            stateFor("delivery", """"accepted":true,"in_progress":true,"ready":true"""))
        assertEquals(OrderStatusModel(OrderStatus.Completed, true),
            stateFor("delivery", """"accepted":true,"in_progress":true,"ready":true,"out_for_delivery":true"""))
        // With "delivered" set, the step is Delivered even though "accepted" and "in_progress" are
        // absent.
        assertEquals(OrderStatusModel(OrderStatus.Delivered, true), stateFor("delivery", """"ready":true,"delivered":true"""))
        assertEquals(OrderStatusModel(OrderStatus.Delivered, false), stateFor("pickup", """"ready":true,"delivered":true"""))
    }
}
