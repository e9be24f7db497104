/*
 * Robolectric tests that pass RemoteMessages straight to MessagingService.onMessageReceived and
 * inspect the shadow NotificationManager. The order test seeds a signed-in user and an order. It
 * checks the posted notification's channel, its immutable activity PendingIntent and the forwarded
 * extras. It then launches SplashActivity with that intent and waits for it to start
 * OrderStatusActivity. The other two tests expect no notification for a payload marked with _sid
 * or for an empty data map.
 */
package io.ralrinia.ca.base

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.order.OrdersSeed
import io.ralrinia.ca.base.activity.order.OrdersSeed.app
import io.ralrinia.ca.base.activity.status.OrderStatusActivity
import io.ralrinia.ca.base.patron.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push notifications: an order push becomes a notification on "Main Channel" whose intent starts
 * the splash with the push's extras; the splash then opens the order's status. Marketing pushes are
 * left to Marketing Cloud.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    /**
     * A getter, so every access shadows the NotificationManager of the current app.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        // Resets the seed before each test.
        OrdersSeed.reset()
    }

    @Test
    fun orderPushOpensTheOrderThroughTheSplash() {
        val userId = OrdersSeed.signIn()
        // The order id is read from the JSON object the seed returns.
        val orderId = OrdersSeed.order(userId, OrdersSeed.cart()).get("id").asString
        val service = Robolectric.setupService(MessagingService::class.java)

        service.onMessageReceived(RemoteMessage(
            mapOf("order_id" to orderId, "brand_label" to """{"en":"Grill"}""", "content-available" to "1"),
            RemoteMessage.Notification("Your order", "It is being prepared")))

        // single() fails on zero notifications and on more than one.
        val notification = notifications.allNotifications.single()
        assertEquals("Main Channel", notification.channelId)
        val pending = shadowOf(notification.contentIntent)
        assertTrue(pending.isActivityIntent)
        // Checks the immutable bit within the flags rather than comparing the flags whole.
        assertTrue(pending.flags and PendingIntent.FLAG_IMMUTABLE != 0)
        val intent = pending.savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        assertEquals(orderId, intent.getStringExtra("order_id"))
        assertEquals("""{"en":"Grill"}""", intent.getStringExtra("brand_label"))
        // Only the order extras are passed on; type and content-available must not reach the
        // splash.
        assertTrue(!intent.hasExtra("type") && !intent.hasExtra("content-available"))

        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The splash starts its next screen later, so the test polls until one is queued.
        Backend.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OrderStatusActivity::class.java.name, next.component?.className)
        assertEquals(orderId, next.getStringExtra("order_id"))
    }

    @Test
    fun marketingPushShowsNoNotification() {
        val service = Robolectric.setupService(MessagingService::class.java)
        // In this test the _sid key marks the payload as marketing, and it carries no notification
        // block.
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "SFMC", "alert" to "News"), null))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun pushWithoutDataShowsNothing() {
        val service = Robolectric.setupService(MessagingService::class.java)
        // A notification block with an empty data map posts nothing.
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Hi", "there")))
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
