/*
 * Drives checkout end to end under Robolectric. Each order test seeds the Backend through
 * BasketSeed with its own order type and opens BasketAndCheckoutActivity on checkout. It then
 * waits until the place order button is on and a payment method is attached, places the order and
 * reads it back from Backend state. The other tests open one picker screen on its own (contact
 * number, delivery instructions, location, payment method or time slot) and check what it stores
 * in the session or preferences. The checkout controller is kept in a field so tearDown can
 * destroy it.
 */
package io.ralrinia.ca.base.patron.checkout

import android.os.Looper
import android.view.View
import com.google.gson.JsonObject
import io.ralrinia.backend.Backend
import io.ralrinia.backend.OrdersRoutes
import io.ralrinia.ca.base.patron.details.PatronOrderDetailsActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.basket.BasketSeed
import io.ralrinia.ca.base.patron.basket.ScreenTexts
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.ca.base.patron.checkout.contact.activity.AddContactNumberActivity
import io.ralrinia.ca.base.patron.checkout.deliveryinstructions.AddDeliveryInstructionsActivity
import io.ralrinia.ca.base.patron.checkout.payment.PaymentSelectorActivity
import io.ralrinia.ca.base.patron.deliverylocation.DeliveryLocationActivity
import io.ralrinia.ca.base.patron.timeslot.TimeSlotActivity
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import com.compass_canada.boost.R
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.SharedPreferencesStore
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Checkout's jobs: placing a pickup and a delivery order, contact number, instructions, location, payment method, time slot. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private val session get() = CacheManager.getInstance(app)

    /**
     * Set only by openCheckout, so tearDown does nothing in tests that never open checkout.
     */
    private var checkout: ActivityController<BasketAndCheckoutActivity>? = null

    @Before
    fun setUp() {
        Backend.start()
        // setUp does no seeding: each test calls BasketSeed.seed itself, some with orderType 1 for
        // delivery.
        Backend.reset()
    }

    /** Destroying checkout disposes its requests still going, so no answer lands in the next test. */
    @After
    fun tearDown() {
        checkout?.pause()?.stop()?.destroy()
    }

    private fun openCheckout(): BasketAndCheckoutActivity {
        // The activity is built without an intent. showCheckout then moves it to checkout, and the
        // idle lets that change run before the screen is used.
        val activity = Robolectric.buildActivity(BasketAndCheckoutActivity::class.java).setup().also { checkout = it }.get()
        activity.showCheckout()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun placeOrderButton(activity: BasketAndCheckoutActivity) = activity.findViewById<View>(R.id.place_order_button)

    /**
     * Checkout applies the payment method once per cart load and may load more than once: lets every
     * answer land before the order is placed, so none saves the cart after the order cleared it.
     */
    private fun settle() = repeat(3) {
        // The three passes take about 600 ms in all. Each pass sleeps this thread and then runs
        // whatever landed on the main looper.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Parses slot times such as 2030-01-01T10:00:00-0500; Z reads an offset written without a
     * colon.
     */
    private val slotFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")

    /** The texts of the order screen's list. */
    private fun shown(screen: PatronOrderDetailsActivity): List<String> =
        ScreenTexts.texts(screen.findViewById<View>(R.id.epoxy_recycler_view))

    private fun placedOrder(): JsonObject {
        // Waits for the Backend to record an order. first() takes the only one, since reset leaves
        // none from earlier tests.
        Backend.waitFor { Backend.state().orders.isNotEmpty() }
        return Backend.state().orders.values.first()
    }

    @Test
    fun pickupOrderWithASavedCard() {
        BasketSeed.seed(app)
        // The seeded card is selected by its token, and the contact number is saved beforehand so
        // the button can turn on.
        session.selectedPaymentId = BasketSeed.card.get("token").asString
        SharedPreferencesStore(app).setContactNumber("555 123 4567")
        val activity = openCheckout()
        // All three conditions are needed before tapping: the button can be enabled before the
        // payment method is attached.
        Backend.waitFor { placeOrderButton(activity).isEnabled && placeOrderButton(activity).isClickable && session.cart.isPaymentMethodAttached }
        // The cart id and the first slot are read before placing the order, because placing it
        // clears the session cart, as checked below.
        val cartId = session.cart.id
        val firstSlot = session.pickupTimeslot.startTime
        settle()
        placeOrderButton(activity).performClick()

        val order = placedOrder()
        val details = order.getAsJsonObject("details")
        assertEquals("pickup", details.get("order_type").asString)
        assertEquals("555 123 4567", details.get("contact_number").asString)
        assertEquals("Ann Lee", details.get("name").asString)
        assertEquals(BasketSeed.card.get("token").asString, order.getAsJsonObject("payment").get("token").asString)
        assertEquals(cartId, order.get("shoppingcart").asString)
        // kept in the ISO form of the order's other dates
        assertEquals(OffsetDateTime.parse(firstSlot, slotFormat).toInstant(), Instant.parse(order.get("requested_date").asString))
        assertEquals(BasketSeed.user.id, order.get("customer").asString)

        // The next screen starts only after the order's answer arrives. peek polls for it without
        // consuming the intent that nextStartedActivity takes.
        Backend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // the app's config (cpg and base) picks the order details screen
        assertEquals(PatronOrderDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(order.get("id").asString, next.getStringExtra("order_id"))
        assertEquals(cartId, (next.getSerializableExtra("order_itemKey") as ShoppingCart).id)
        assertEquals(order.get("id").asString, (next.getSerializableExtra("options_key") as Order).id)
        assertTrue(next.getBooleanExtra("isOrderConfirmation", false))
        assertTrue(next.getBooleanExtra("is_asap_order", false))
        assertNull(session.cart)

        // the order's screen shows its pickup time and status card, and follows the status (with KDS)
        Backend.routes(OrdersRoutes::class.java).seedPublicConfig(MenusSeed.BRAND, JsonParser.parseString("""{"has_kds":true}""").asJsonObject)
        // The order screen is built from the exact intent checkout started.
        val screen = Robolectric.buildActivity(PatronOrderDetailsActivity::class.java, next).setup()
        // The expected pickup time is the slot converted to the system zone and formatted in the
        // locale's short time style.
        val time = OffsetDateTime.parse(firstSlot, slotFormat).atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        Backend.waitFor { shown(screen.get()).containsAll(listOf("We received your order", "Pickup time $time")) }
        // Advancing the order at the Backend moves it to its next status. The screen has to pick
        // that up by itself, hence the longer 8000 ms wait.
        Backend.routes(OrdersRoutes::class.java).advance(order.get("id").asString)
        Backend.waitFor(8000) { shown(screen.get()).contains("Your order is being prepared") }
        // This controller is not tracked by tearDown, so it is destroyed here.
        screen.pause().stop().destroy()
    }

    @Test
    fun walletCardIsOfferedAndPays() {
        BasketSeed.seed(app)
        // A FreedomPay location: the saved card is the wallet's, the one it lists.
        session.savePaymentConfig(Gson().fromJson("""{"payment":{"freedompay":{"id":"fp-1"}}}""", PaymentConfig::class.java))
        val token = BasketSeed.card.get("token").asString
        session.selectedPaymentId = token
        SharedPreferencesStore(app).setContactNumber("555 123 4567")
        val activity = openCheckout()
        Backend.waitFor { placeOrderButton(activity).isEnabled && session.cart.isPaymentMethodAttached }
        // Opens the selector the way the checkout fragment does, then builds the selector from the
        // intent that call started.
        activity.supportFragmentManager.fragments.filterIsInstance<CheckoutFragment>().first().openPaymentSelector()
        val selector = Robolectric.buildActivity(PaymentSelectorActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertNotNull(ScreenTexts.find(selector.window.decorView, android.widget.LinearLayout::class.java, "VISA •••• 4242"))
        // Lets pending payment answers land before the order is placed.
        settle()
        placeOrderButton(activity).performClick()
        assertEquals(token, placedOrder().getAsJsonObject("payment").get("token").asString)
    }

    @Test
    fun deliveryOrderWithTheMealPlan() {
        BasketSeed.seed(app, orderType = 1)
        SharedPreferencesStore(app).setContactNumber("555 123 4567")
        // Delivery needs a destination, given as a name and its position in the list.
        session.destinationAreaPositionPair = Pair("Library", 0)
        session.usersDeliveryInstructions = "Leave it at the desk"
        val activity = openCheckout()
        Backend.waitFor { placeOrderButton(activity).isEnabled && session.cart.isPaymentMethodAttached }
        // the delivery fee is in the total: 16.00 + 2.08 + 0.50 + 3.00
        assertEquals(21.58, session.cart.total.amount, 0.001)
        settle()
        placeOrderButton(activity).performClick()

        val order = placedOrder()
        val details = order.getAsJsonObject("details")
        assertEquals("delivery", details.get("order_type").asString)
        assertEquals("Library", details.get("destination").asString)
        assertEquals("Leave it at the desk", details.get("instructions").asString)
        // With no payment id selected, the order carries the seeded tender's id under mealplan.
        assertEquals(BasketSeed.tender.get("id").asString, order.getAsJsonObject("mealplan").get("tender").asString)

        // its screen has the status card with the delivery window
        Backend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(PatronOrderDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The delivery window must read as a range from one time to another, with no parse failure
        // text shown.
        Backend.waitFor { shown(screen.get()).any { it.startsWith("Delivery time ") && " to " in it && "Parse Error" !in it } }
        screen.pause().stop().destroy()
    }

    @Test
    fun withoutAContactNumberPlaceOrderStaysOff() {
        BasketSeed.seed(app)
        val activity = openCheckout()
        // Waits for a slot and an attached payment so the button's state has settled; with no
        // contact number saved it stays off.
        Backend.waitFor { session.pickupTimeslot != null && session.cart.isPaymentMethodAttached }
        assertFalse(placeOrderButton(activity).isEnabled)
    }

    @Test
    fun contactNumberIsCheckedAndKept() {
        BasketSeed.seed(app)
        val activity = Robolectric.buildActivity(AddContactNumberActivity::class.java).setup().get()
        val input = activity.findViewById<android.widget.EditText>(R.id.textInputEditText_contact_number)
        val button = activity.findViewById<View>(R.id.button_enter_contact_number)
        // Two digits are refused, so the screen stays open.
        input.setText("12")
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        input.setText("(555) 987-6543")
        button.performClick()
        assertTrue(activity.isFinishing)
        // The accepted number is stored as typed, brackets and dash included.
        assertEquals("(555) 987-6543", SharedPreferencesStore(app).getContactNumber())
    }

    @Test
    fun deliveryInstructionsAreKept() {
        BasketSeed.seed(app, orderType = 1)
        val activity = Robolectric.buildActivity(AddDeliveryInstructionsActivity::class.java).setup().get()
        // Leading and trailing spaces are dropped before the instructions are saved.
        activity.findViewById<android.widget.EditText>(R.id.textInputEditText_delivery_instructions).setText("  Ring twice ")
        activity.findViewById<View>(R.id.button_enter_delivery_instructions).performClick()
        assertTrue(activity.isFinishing)
        assertEquals("Ring twice", session.usersDeliveryInstructions)
    }

    @Test
    fun deliveryLocationIsPicked() {
        BasketSeed.seed(app, orderType = 1)
        // Gym is preselected so the final check shows the tap replaced it.
        session.destinationAreaPositionPair = Pair("Gym", 1)
        val intent = DeliveryLocationActivity.createIntent(app, arrayListOf("Library", "Gym"))
        val activity = Robolectric.buildActivity(DeliveryLocationActivity::class.java, intent).setup().get()
        // Library is the first row, so the stored pair holds index 0.
        ScreenTexts.find(activity.window.decorView, android.widget.LinearLayout::class.java, "Library")!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Pair("Library", 0), session.destinationAreaPositionPair)
    }

    @Test
    fun paymentMethodIsPicked() {
        BasketSeed.seed(app)
        val tender = Gson().fromJson(BasketSeed.tender, Tender::class.java)
        val card = Gson().fromJson(BasketSeed.card, PaymentMethod::class.java)
        // A tender and a card are both offered, each as a PaymentItemModel, with the brand id
        // grill.
        val intent = PaymentSelectorActivity.createIntent(app, arrayListOf<PaymentItemModel>(tender, card), "grill")
        val activity = Robolectric.buildActivity(PaymentSelectorActivity::class.java, intent).setup().get()
        ScreenTexts.find(activity.window.decorView, android.widget.LinearLayout::class.java, "VISA •••• 4242")!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(card.token, session.selectedPaymentId)
    }

    @Test
    fun timeSlotIsPicked() {
        BasketSeed.seed(app)
        // Three slots at 10, 11 and 12 o'clock, from the hour written as 1 followed by i.
        val slots = (0 until 3).map { i ->
            Gson().fromJson("""{"start_time":"2030-01-01T1$i:00:00-0500","duration":"00:15:00","is_available":true,"brand_id":"grill"}""", Timeslot::class.java)
        }
        // The third slot is preset, so the list should open with its radio checked.
        session.pickupTimeslot = slots[2]
        val intent = TimeSlotActivity.createIntent(app, ArrayList(slots), false)
        val activity = Robolectric.buildActivity(TimeSlotActivity::class.java, intent).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_timeslots)
        // Laying out first gives positions 1 and 2 views to read and click.
        ScreenTexts.layOut(activity.window.decorView)
        assertTrue(list.layoutManager!!.findViewByPosition(2)!!.findViewById<android.widget.RadioButton>(R.id.radio_timeslot).isChecked)
        // Tapping the row at position 1 picks it and closes the screen.
        list.layoutManager!!.findViewByPosition(1)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(slots[1].startTime, session.pickupTimeslot.startTime)
    }
}
