/*
 * Drives the basket and checkout activity, the promo code screen and the meal equivalency screen
 * under Robolectric against the Backend seeded by BasketSeed. Each test checks both what the
 * screens show and what the Backend's cart holds. Screens are read through ScreenTexts. Answers
 * arrive on other threads, so most checks poll with Backend.waitFor instead of asserting at once.
 * Every activity is opened through start, which records its controller so tearDown can destroy it.
 * setUp resets and reseeds the Backend before each test, so no cart is shared between tests.
 */
package io.ralrinia.ca.base.patron.basket

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.basket.promo.activity.PromoCodeActivity
import io.ralrinia.ca.base.patron.checkout.CheckoutFragment
import io.ralrinia.ca.base.patron.equivalency.MealEquivalencyActivity
import io.ralrinia.ca.base.patron.menu.MenusSeed
import io.ralrinia.compasswidget.utils.CurrencyFormatter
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
import org.robolectric.shadows.ShadowDialog
import unnamed.CacheManager
import unnamed.CartItemView
import java.util.Locale

/** The basket's jobs: the basket and its costs, removing and editing a line, the empty basket, promo code, meal equivalency. */
@RunWith(RobolectricTestRunner::class)
class BasketTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private val session get() = CacheManager.getInstance(app)
    private fun money(amount: Double) = CurrencyFormatter.format(amount, Locale.getDefault())

    /**
     * Holds the controller of every activity opened through start, so tearDown can pause, stop and
     * destroy each one in turn.
     */
    private val started = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        BasketSeed.seed(app)
    }

    /**
     * Screens left open keep their requests going (checkout applies the payment method and saves
     * the answered cart): destroying them disposes those, so no answer lands in the next test.
     */
    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
    }

    /**
     * Builds the activity, runs it through setup() to its first resume and records the controller
     * before returning the activity.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { started.add(it) }.get()

    private fun openBasket(): BasketAndCheckoutActivity {
        val activity = start(BasketAndCheckoutActivity::class.java, Intent(app, BasketAndCheckoutActivity::class.java))
        // the costs and the lines come from separate requests: wait for both
        Backend.waitFor { ScreenTexts.texts(activity.window.decorView).containsAll(listOf(money(18.58), "Soup")) }
        return activity
    }

    /**
     * Reads the cart as the Backend holds it, looked up by the session cart's id. This shows that
     * a change reached the server side and not only the session.
     */
    private fun backendCart() = MenusSeed.routes().carts.get(session.cart.id)

    @Test
    fun basketShowsTheLinesAndCostsAndOpensCheckout() {
        val activity = openBasket()
        val texts = ScreenTexts.texts(activity.window.decorView)
        // lines: a sale line shows its current price with the original one
        assertTrue(texts.containsAll(listOf("Burger", "Large", "Soup", money(10.0), money(6.0), money(8.0))))
        // costs from the backend's totals: subtotal, taxes 13 %, service fee, total
        assertTrue(texts.containsAll(listOf(money(16.0), money(2.08), money(0.5), money(18.58))))

        // The idle lets the fragment transaction started by the tap run before the fragment is
        // looked up by tag.
        activity.findViewById<android.view.View>(com.compass_canada.boost.R.id.check_out_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(CheckoutFragment::class.java.simpleName))
    }

    @Test
    fun swipingALineRemovesItAtTheBackend() {
        val activity = openBasket()
        // back from an edited line the list is rebuilt, and still one swipe helper handles it
        val basket = activity.supportFragmentManager.findFragmentByTag(BasketDetailFragment::class.java.simpleName) as BasketDetailFragment
        // The count of item decorations is taken before the rebuild and compared after it. The
        // test relies on the swipe helper showing up as a decoration, so a helper attached again
        // on each rebuild would add one.
        val decorations = basket.recyclerView.itemDecorationCount
        // Calls the fragment's result handler directly with RESULT_FIRST_USER, as if returning
        // from editing a line, which rebuilds the list.
        basket.onActivityResult(0, Activity.RESULT_FIRST_USER, null)
        Backend.waitFor { ScreenTexts.texts(activity.window.decorView).contains("Soup") }
        assertEquals(decorations, basket.recyclerView.itemDecorationCount)
        val soup = ScreenTexts.find(activity.window.decorView, CartItemView::class.java, "Soup")!!
        // Invokes the row's delete callback directly instead of performing a swipe gesture.
        soup.viewState!!.onDelete!!.invoke()
        // Waits first for the Backend cart to drop to one line, then for the screen to lose the
        // Soup row. The session cart is checked only after both.
        Backend.waitFor { backendCart().getAsJsonArray("items").size() == 1 }
        Backend.waitFor { !ScreenTexts.texts(activity.window.decorView).contains("Soup") }
        assertEquals(1, session.cart.items.size)
        // the kept line is still the brand's
        assertEquals(MenusSeed.BRAND, session.cart.items[0].associateBrand.id)
        // the bottom bar follows: 1 burger, 10.00 + 1.30 taxes + 0.50
        val bar = activity.findViewById<android.view.View>(com.compass_canada.boost.R.id.total_item_view_container)
        assertEquals(listOf("1 item", money(11.8)), ScreenTexts.texts(bar))
        // the kept line still opens its options
        ScreenTexts.find(activity.window.decorView, CartItemView::class.java, "Burger")!!.performClick()
        // With Soup gone, Burger is still at position 0, which the started edit intent carries.
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("position_key", -1))
    }

    @Test
    fun tappingALineOpensItsOptions() {
        val activity = openBasket()
        ScreenTexts.find(activity.window.decorView, CartItemView::class.java, "Soup")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BrandModifierActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("bundlemodifymode", false))
        // Soup is the second line of the seeded cart, so its position is 1.
        assertEquals(1, started.getIntExtra("position_key", -1))
    }

    @Test
    fun emptyBasketClearsTheCartAndCloses() {
        // With no cart saved, the activity is started without an intent and should show the empty
        // fragment.
        session.saveCart(null)
        val activity = start(BasketAndCheckoutActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(PatronEmptyFragment::class.java.simpleName))
        activity.findViewById<android.view.View>(com.compass_canada.boost.R.id.material_button_CTA).performClick()
        assertTrue(activity.isFinishing)
        // After the call to action the session cart is still null; it is not replaced by an empty
        // cart.
        assertNull(session.cart)
    }

    @Test
    fun promoCodeAppliesItsDiscount() {
        val promo = start(PromoCodeActivity::class.java)
        val input = promo.findViewById<android.widget.EditText>(com.compass_canada.boost.R.id.textInputEditText_promo_code)
        val apply = promo.findViewById<android.view.View>(com.compass_canada.boost.R.id.button_apply_promo_code)
        // The Backend refuses this unknown code, so the screen stays open with its error.
        input.setText("NOPE")
        apply.performClick()
        val layout = promo.findViewById<com.google.android.material.textfield.TextInputLayout>(com.compass_canada.boost.R.id.textInputLayout_promo_code)
        // the layout shows its error as helper text
        Backend.waitFor { layout.helperText == promo.getString(com.compass_canada.boost.R.string.in_line_message_invalid_promo_code) }
        assertFalse(promo.isFinishing)

        // A lower-case code is accepted, and the cart stores it as SAVE10, so the match does not
        // depend on case.
        input.setText("save10")
        apply.performClick()
        Backend.waitFor { promo.isFinishing }
        assertEquals(101, shadowOf(promo).resultCode)
        assertEquals("SAVE10", session.cart.promo.code)

        // the basket shows the discount and the total after it (14.40 + 1.87 taxes + 0.50)
        val basket = start(BasketAndCheckoutActivity::class.java)
        // A new basket screen reads the repriced session cart, with the discount shown as a
        // negative amount.
        Backend.waitFor { ScreenTexts.texts(basket.window.decorView).containsAll(listOf("SAVE10", money(-1.6), money(16.77))) }
    }

    @Test
    fun mealEquivalencyAppliesMealsWithinTheAllotment() {
        val activity = start(MealEquivalencyActivity::class.java)
        // The stepper is used only after the tender's name has loaded.
        Backend.waitFor { ScreenTexts.texts(activity.window.decorView).contains("Meal swipe") }
        val plus = activity.findViewById<ImageButton>(com.compass_canada.boost.R.id.button_stepper_right)
        repeat(3) {
            // Before each tap the tree is laid out and the button found again, so the click hits
            // the current view. The idle then runs the state update the tap posted.
            ScreenTexts.layOut(activity.window.decorView)
            activity.findViewById<ImageButton>(com.compass_canada.boost.R.id.button_stepper_right).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        ScreenTexts.layOut(activity.window.decorView)
        // at most 2 meals a transaction: the third tap changes nothing
        assertTrue(ScreenTexts.texts(activity.window.decorView).contains("2"))
        assertFalse(activity.findViewById<ImageButton>(com.compass_canada.boost.R.id.button_stepper_right).isEnabled)
        assertNotNull(plus)
        // remaining subtotal: 16.00 - 2 x 7.00
        assertTrue(ScreenTexts.texts(activity.window.decorView).contains(money(2.0)))

        activity.findViewById<android.view.View>(com.compass_canada.boost.R.id.bottom_button_meal_equivalency).performClick()
        // the loading dialog shows while the meals are applied; the finishing dialog follows it
        Backend.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
        // The Backend cart records 2 × 7.00 = 14.00 in meal swipes, and its total drops from 18.58
        // to 4.58.
        val swipes = backendCart().getAsJsonObject("payment_method").getAsJsonObject("meal_swipes")
        assertEquals(14.0, swipes.get("total").asDouble, 0.001)
        assertEquals(4.58, backendCart().getAsJsonObject("total").get("amount").asDouble, 0.001)
        // The session cart carries the same 14.00 back from the answer.
        assertEquals(14.0, session.cart.mealSwipeTotal, 0.001)
    }
}
