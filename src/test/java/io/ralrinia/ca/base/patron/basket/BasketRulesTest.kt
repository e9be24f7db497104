/*
 * Exercises the pricing and input rules behind the basket and checkout, mostly by calling mappers,
 * presenters and helpers directly rather than through screens. setUp starts and resets the Backend
 * and reseeds it through BasketSeed before each test, so the session cart begins each test as 1
 * large burger at 10.00 and 2 soups at 3.00 each. Tests that go through the Backend, such as promo
 * validation and promo removal, poll with Backend.waitFor until a view callback fires. Pure
 * helpers such as TimeSlotUtils and isValid are asserted at once.
 */
package io.ralrinia.ca.base.patron.basket

import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.utils.CurrencyFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AddContactNumberPresenterImpl
import unnamed.CacheManager
import unnamed.CostBreakdownModel
import unnamed.CostViewStateMapper
import unnamed.ItemPrices
import unnamed.MealEquivalencyViewModel
import unnamed.PromoCodeInteractor
import unnamed.PromoCodePresenterImpl
import unnamed.PromoCodeView
import unnamed.SharedPreferencesStore
import unnamed.TimeSlotUtils
import java.util.Locale

/** The rules the basket and checkout rest on: costs, sale prices, promo codes, the meal stepper, time slots, contact numbers. */
@RunWith(RobolectricTestRunner::class)
class BasketRulesTest {

    /**
     * These are getters, so each use reads the current application and its session instead of one
     * caught when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private val session get() = CacheManager.getInstance(app)
    /**
     * Expected amounts are formatted with the default locale, so the asserts do not hard-code a
     * currency string.
     */
    private fun money(amount: Double) = CurrencyFormatter.format(amount, Locale.getDefault())

    @Before
    fun setUp() {
        Backend.start()
        // reset clears what earlier tests left on the Backend before seed runs, so promo codes and
        // carts start from the same state in every test.
        Backend.reset()
        BasketSeed.seed(app)
    }

    @Test
    fun costRowsFollowTheCartsTotals() {
        // This cart is parsed straight from JSON and does not use the seed: 20.00 - 2.00 promo +
        // 0.50 fee + 2.34 taxes = 20.84.
        val cart = Gson().fromJson(
            """{"sub_total":{"amount":20.0},"taxes":{"amount":2.34},"promo":{"code":"SAVE10","amount":2.0,"discount":{"amount":2.0}},
               "service_fee":{"amount":0.5},"total":{"amount":20.84},"items":[]}""", ShoppingCart::class.java)
        // of returns a nullable breakdown, and the !! turns a null into a test failure.
        val breakdown = CostBreakdownModel.Breakdown.of(cart)!!
        val rows = CostViewStateMapper.map(breakdown)
        // The JSON lists taxes before promo and fee, but the rows come out as subtotal, promo,
        // service fee, taxes, so the mapper sets its own order.
        assertEquals(
            listOf(R.string.basket_sub_total, R.string.basket_promo, R.string.basket_service_fee, R.string.basket_taxes),
            rows.map { it.labelRes }
        )
        // The promo row shows the discount as a negative amount. The total is not a row; it is
        // read from the breakdown.
        assertEquals(listOf(money(20.0), money(-2.0), money(0.5), money(2.34)), rows.map { it.amount })
        assertEquals(money(20.84), breakdown.totalText)
        // no delivery fee or meal row without them
        assertTrue(rows.none { it.labelRes == R.string.basket_delivery_fee || it.labelRes == R.string.meals_value })
    }

    @Test
    fun saleLinesCostTheSalePriceAndShowTheOriginal() {
        // Soup is 2 at 3.00 on sale, was 4.00, so the current price 6.00 and the original price
        // 8.00 are both line totals, price times quantity.
        val soup = session.cart.items.first { it.id == "soup" }
        assertEquals(6.0, ItemPrices.currentPrice(soup), 0.001)
        assertEquals(8.0, ItemPrices.originalPrice(soup), 0.001)
        // Burger is 8.50 plus the Large option's 1.50, which gives 10.00.
        val burger = session.cart.items.first { it.id == "burger" }
        // option prices count, and a line not on sale costs its original price
        assertEquals(10.0, ItemPrices.currentPrice(burger), 0.001)
        assertEquals(ItemPrices.originalPrice(burger), ItemPrices.currentPrice(burger), 0.001)
    }

    /**
     * Records what the presenter reports: invalid counts error calls, finished marks a success and
     * enabled follows the apply button. The progress and reset calls are ignored.
     */
    private class View : PromoCodeView {
        var enabled = false
        var invalid = 0
        var finished = false
        override fun setApplyButtonEnabled(enable: Boolean) { enabled = enable }
        override fun showValidatingProgress() {}
        override fun hideLoading() {}
        override fun showInvalidPromoCodeError() { invalid++ }
        override fun resetInputError() {}
        override fun finishWithResult() { finished = true }
    }

    /**
     * Builds a new view and presenter for each code, so error counts never carry over from one
     * call to the next.
     */
    private fun validate(code: String): View {
        val view = View()
        PromoCodePresenterImpl(view, PromoCodeInteractor(session, SharedPreferencesStore(app))).validatePromoCode(code)
        // Returns once an error or a success arrives. A blank code must report its error too, or
        // this wait would not end.
        Backend.waitFor { view.invalid > 0 || view.finished }
        return view
    }

    @Test
    fun promoCodesAreValidatedByTheBackend() {
        assertEquals(1, validate("  ").invalid)       // blank: refused at once
        assertEquals(1, validate("UNKNOWN").invalid)  // unknown
        assertEquals(1, validate("OLD5").invalid)     // expired
        // The accepted code reprices the session cart, which the next two asserts read.
        assertTrue(validate("SAVE10").finished)
        // 10 % off 16.00, taxes on 14.40
        assertEquals(1.6, session.cart.promo.discount.amount, 0.001)
        assertEquals(1.87, session.cart.taxes.amount, 0.001)
    }

    @Test
    fun removingThePromoCodeRepricesTheCart() {
        assertTrue(validate("SAVE10").finished)
        var refreshed = false
        // Only refresh matters here. The wait below ends when the repository calls it after the
        // cart is repriced.
        val view = object : unnamed.MainView {
            override fun showError(errorMetaData: unnamed.ErrorMetaData) {}
            override fun refresh() { refreshed = true }
            override fun hideLoading() {}
            override fun showMessage(resId: Int) {}
        }
        val repo = unnamed.CartRepoImpl(unnamed.BasketProvider(), view, session)
        // The removal goes from the presenter through CartUseCase and CartRepoImpl to the Backend,
        // the same path the basket screen uses.
        BasketDetailFragmentPresenterImpl(unnamed.LocalStorage(app), view, unnamed.CartUseCase(repo)).removePromoCode()
        Backend.waitFor { refreshed }
        assertTrue(session.cart.promo.code.isNullOrEmpty())
        // Without the 1.60 discount the total returns to 18.58: 16.00 + 2.08 taxes + 0.50 fee.
        assertEquals(18.58, session.cart.total.amount, 0.001)
    }

    @Test
    fun mealStepperStaysWithinItsLimits() {
        val model = MealEquivalencyViewModel()
        // The stepper starts at 0 with decrease off.
        val state = model.tenderState()
        assertEquals(0, state.value!!.data!!.count)
        assertFalse(state.value!!.data!!.canDecrease)
        // Decrementing at 0 leaves the count at 0; it never goes negative.
        model.decrement()
        assertEquals(0, state.value!!.data!!.count)
        repeat(5) { model.increment() }
        // max 2 a transaction
        assertEquals(2, state.value!!.data!!.count)
        assertFalse(state.value!!.data!!.canIncrease)
        // mealValue is 2 × 7.00 = 14.00, and remainingSubtotal is 16.00 - 14.00 = 2.00.
        assertEquals(14.0, model.equivalencyState.value!!.data!!.mealValue!!, 0.001)
        assertEquals(2.0, model.equivalencyState.value!!.data!!.remainingSubtotal, 0.001)

        // a 5.00 cart needs one meal (worth 7.00) at most, and the meal pays no more than the subtotal
        val small = session.cart.apply { items = items.filter { it.id == "soup" }.onEach { it.quantity = 1 } }
        // The subtotal is set by hand to 3.00, below one meal's 7.00. saveCart stores it in the
        // session so the next view model reads the smaller cart.
        small.subtotal.setAmount(3.0)
        session.saveCart(small)
        // A second meal would add nothing here, so three increments stop at 1 and mealValue is
        // capped at the 3.00 subtotal.
        val model2 = MealEquivalencyViewModel()
        repeat(3) { model2.increment() }
        assertEquals(1, model2.tenderState().value!!.data!!.count)
        assertEquals(3.0, model2.equivalencyState.value!!.data!!.mealValue!!, 0.001)
    }

    @Test
    fun defaultTimeSlotIsTheFirstAvailable() {
        // The slots differ only in hour and availability.
        fun slot(hour: Int, available: Boolean) = Gson().fromJson(
            """{"start_time":"2030-01-01T$hour:00:00-0500","is_available":$available,"brand_id":"grill"}""", Timeslot::class.java)
        val slots = listOf(slot(10, false), slot(11, false), slot(12, true), slot(13, true))
        // Index 2 is chosen because the slots at 10 and 11 are unavailable.
        assertEquals(2, TimeSlotUtils.defaultIndex(slots))
        // The index falls back to 0 both when no slot is available and when the list is empty.
        assertEquals(0, TimeSlotUtils.defaultIndex(listOf(slot(10, false))))
        assertEquals(0, TimeSlotUtils.defaultIndex(emptyList()))
        // A slot parsed anew with the same fields is found at 3, so matching does not rely on
        // object identity. An hour not in the list gives -1.
        assertEquals(3, TimeSlotUtils.indexOf(slots, slot(13, true)))
        assertEquals(-1, TimeSlotUtils.indexOf(slots, slot(14, true)))
    }

    @Test
    fun contactNumbersNeedSevenToFifteenDigits() {
        // Only digits are counted: 11 here, inside 7 to 15 despite the plus sign, spaces, brackets
        // and dash. 5 digits is too few, 16 too many, and the lettered number is refused.
        assertTrue(AddContactNumberPresenterImpl.isValid("+1 (555) 123-4567"))
        assertFalse(AddContactNumberPresenterImpl.isValid("12345"))
        assertFalse(AddContactNumberPresenterImpl.isValid("555-CALL-NOW"))
        assertFalse(AddContactNumberPresenterImpl.isValid("1234567890123456"))
    }
}
