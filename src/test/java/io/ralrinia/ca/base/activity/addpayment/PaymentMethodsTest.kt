/*
 * Checks the add-payment flow under Robolectric. PaymentActivity sends the user either to the
 * FreedomPay wallet or to AddPaymentActivity, depending on the payment config that Backend serves.
 * AddPaymentActivity then validates, tokenizes and saves a card. setUp signs in through
 * MealPlanTestData and resets PendingPayments to IDLE, so each test starts signed in with no
 * pending notice. A test that wants another pending state must set it after setUp has run. The
 * helpers open each screen fully set up, fill in and submit the card form, and read one field's
 * error text. The last test calls the static card rules and the card-type detector directly,
 * without opening any screen.
 */
package io.ralrinia.ca.base.activity.addpayment

import android.content.Intent
import android.widget.LinearLayout
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.freedompay.LocalWalletActivity
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.app
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.routes
import io.ralrinia.ca.base.activity.payment.PaymentActivity
import io.ralrinia.compasswidget.views.input.CompassInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AddPaymentPresenterImpl
import unnamed.CardTypeDetector
import unnamed.PendingPayments
import unnamed.WalletConfig
import java.util.Calendar

/** The "credit card" path: the wallet with a FreedomPay config, else the add-card screen (Braintree or Exact). */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {

    @Before
    fun setUp() {
        // Every test needs a signed-in user, because the wallet config and the saved cards are
        // keyed by MealPlanTestData.user and its access token.
        MealPlanTestData.signIn()
        // PendingPayments keeps its state from one test to the next, so it is reset here.
        // unconfirmedCardIsToldOnce overrides this value after setUp runs.
        PendingPayments.update(PendingPayments.IDLE)
    }

    /**
     * setup() takes the activity through create, start and resume, so any activity it launches
     * while starting is already recorded by the shadow.
     */
    private fun openPayment(): PaymentActivity =
        Robolectric.buildActivity(PaymentActivity::class.java, Intent(app, PaymentActivity::class.java)).setup().get()

    private fun openAddCard(): AddPaymentActivity =
        Robolectric.buildActivity(AddPaymentActivity::class.java, Intent(app, AddPaymentActivity::class.java)).setup().get()

    /**
     * Sets all three card fields and then clicks save, so validation runs on exactly these values.
     * The name field keeps whatever the screen put in it.
     */
    private fun AddPaymentActivity.fill(number: String, expiry: String, cvv: String) {
        findViewById<CompassInput>(R.id.add_payment_card_number).setText(number)
        findViewById<CompassInput>(R.id.add_payment_card_expiration).setText(expiry)
        findViewById<CompassInput>(R.id.add_payment_card_cvv).setText(cvv)
        findViewById<android.view.View>(R.id.add_payment_btn_save).performClick()
    }

    /**
     * Returns null when the field shows no error, so an assertEquals against an expected message
     * fails instead of passing silently.
     */
    private fun AddPaymentActivity.error(id: Int) = findViewById<CompassInput>(id).errorLayout.error?.toString()

    @Test
    fun walletOpensWithTheSessionOfTheUser() {
        // Only a freedompay entry is configured, which sends PaymentActivity to the wallet instead
        // of the add-card screen.
        MealPlanTestData.paymentConfig("""{"payment":{"freedompay":{"id":"fp-1"}}}""")
        val payment = openPayment()
        // The wallet is started after an asynchronous config load. peekNextStartedActivity waits
        // for it without consuming the intent that the next line reads.
        Backend.waitFor { shadowOf(payment).peekNextStartedActivity() != null }
        val wallet = shadowOf(payment).nextStartedActivity
        assertEquals(LocalWalletActivity::class.java.name, wallet.component?.className)
        assertEquals("maintenance", wallet.getStringExtra("com.freedompay.wallet.sdk.WALLET_MODE"))
        val config = wallet.getSerializableExtra("com.freedompay.wallet.sdk.WALLET_CONFIG") as WalletConfig
        assertEquals(MealPlanTestData.cache.accessToken, config.accessToken)
        assertTrue(config.baseUrl.startsWith("http://127.0.0.1:"))
        assertTrue(payment.isFinishing)

        // The wallet lists the user's saved cards for that session.
        routes.seedCard(MealPlanTestData.user.id, "Visa", "1111")
        val walletScreen = Robolectric.buildActivity(LocalWalletActivity::class.java, wallet).setup().get()
        // The wallet's content root is expected to be a LinearLayout with one child per saved
        // card. The wait covers the card-list request.
        val list = walletScreen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        Backend.waitFor { list.childCount == 1 }
        assertEquals("Visa •••• 1111", (list.getChildAt(0) as android.widget.TextView).text.toString())
    }

    @Test
    fun withoutWalletTheCardScreenOpens() {
        // The config has braintree but no freedompay entry, so PaymentActivity forwards to
        // AddPaymentActivity and finishes itself.
        MealPlanTestData.paymentConfig("""{"payment":{"braintree":{"id":"bt-1"}}}""")
        val payment = openPayment()
        // Draining pending work lets the forward to the add-card screen be recorded before it is
        // read.
        MealPlanTestData.idle()
        assertEquals(AddPaymentActivity::class.java.name, shadowOf(payment).nextStartedActivity.component?.className)
        assertTrue(payment.isFinishing)
    }

    @Test
    fun braintreeCardIsTokenizedAndSaved() {
        MealPlanTestData.paymentConfig("""{"payment":{"braintree":{"id":"bt-1"}}}""")
        val add = openAddCard()
        // The name field is prefilled from the signed-in user's first and last names.
        assertEquals("Ann Lee", add.findViewById<CompassInput>(R.id.add_payment_name).text)
        // The number passes isCardNumberValid (see cardRules), the expiry lies in the future and
        // the CVV has three digits, so the save goes through.
        add.fill("4111 1111 1111 1111", "12/39", "123")

        Backend.waitFor { add.isFinishing }
        val cards = routes.cards(MealPlanTestData.user.id)
        // The saved card's type comes from the leading 4 of the number, and last4 comes from its
        // final four digits.
        assertEquals(listOf("Visa" to "1111"), cards.map { it.get("card_type").asString to it.get("last4").asString })
        assertEquals(app.getString(R.string.card_added_successfully, "Visa"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exactCardIsSavedFromItsDetails() {
        // The exact config carries gateway credentials, and the card is saved from its entered
        // details.
        MealPlanTestData.paymentConfig("""{"payment":{"exact":{"id":"ex-1","exact_gateway_id":"gw","exact_gateway_password":"pw"}}}""")
        val add = openAddCard()
        // The number starts with 37, which detect treats as AMEX, so a four-digit CVV is the valid
        // length here.
        add.fill("3782 822463 10005", "01/40", "1234")
        Backend.waitFor { add.isFinishing }
        assertEquals(listOf("0005"), routes.cards(MealPlanTestData.user.id).map { it.get("last4").asString })
    }

    @Test
    fun invalidFieldsShowTheirErrorsAndNothingIsSent() {
        MealPlanTestData.paymentConfig("""{"payment":{"braintree":{"id":"bt-1"}}}""")
        val add = openAddCard()
        // Clearing the prefilled name triggers the mandatory-field error.
        add.findViewById<CompassInput>(R.id.add_payment_name).setText("")
        // Each value breaks a different rule. The number differs from a valid one only in its last
        // digit, month 13 is out of range, and four CVV digits are wrong for a number starting
        // with 4.
        add.fill("4111 1111 1111 1112", "13/30", "1234")
        assertEquals(app.getString(R.string.mandatory_field), add.error(R.id.add_payment_name))
        assertEquals(app.getString(R.string.fpwallet_card_number_invalid_error), add.error(R.id.add_payment_card_number))
        assertEquals(app.getString(R.string.fpwallet_expiration_invalid_error), add.error(R.id.add_payment_card_expiration))
        assertEquals(app.getString(R.string.fpwallet_cvv_invalid_error), add.error(R.id.add_payment_card_cvv))
        // Pending work is drained before asserting, to show that the failed validation queued no
        // request and left the screen open.
        MealPlanTestData.idle()
        assertFalse(add.isFinishing)
        assertTrue(routes.cards(MealPlanTestData.user.id).isEmpty())
    }

    @Test
    fun unconfirmedCardIsToldOnce() {
        // Set after setUp, so the screen finds an unconfirmed payment when it opens.
        PendingPayments.update(PendingPayments.UNCONFIRMED)
        val add = openAddCard()
        MealPlanTestData.idle()
        assertNotNull(add.supportFragmentManager.findFragmentByTag(PendingPayments.PendingDialog.TAG))
        // Showing the dialog resets the state to IDLE, so opening the screen again would not show
        // it a second time.
        assertEquals(PendingPayments.IDLE, PendingPayments.state())
    }

    @Test
    fun cardRules() {
        // Changing only the last digit makes the number fail. A four-digit number fails on length.
        // Dashes are not accepted as separators, while spaces are.
        assertTrue(AddPaymentPresenterImpl.isCardNumberValid("4111 1111 1111 1111"))
        assertFalse(AddPaymentPresenterImpl.isCardNumberValid("4111 1111 1111 1112"))
        assertFalse(AddPaymentPresenterImpl.isCardNumberValid("4111"))
        assertFalse(AddPaymentPresenterImpl.isCardNumberValid("4111-1111-1111-1111"))

        // A fixed date instead of today keeps the expiry cases stable. A card expiring in the
        // current month is valid and the previous month is not. Month 13 is rejected, and MM/YY
        // needs its slash.
        val june2025 = Calendar.getInstance().apply { set(2025, Calendar.JUNE, 15) }
        assertTrue(AddPaymentPresenterImpl.isExpirationValid("06/25", june2025))
        assertFalse(AddPaymentPresenterImpl.isExpirationValid("05/25", june2025))
        assertFalse(AddPaymentPresenterImpl.isExpirationValid("13/26", june2025))
        assertFalse(AddPaymentPresenterImpl.isExpirationValid("0626", june2025))

        // The CVV length follows the card number: four digits for a 37 number, three for a 4
        // number. Only digits count.
        assertTrue(AddPaymentPresenterImpl.isCvvValid("1234", "3782 822463 10005"))
        assertFalse(AddPaymentPresenterImpl.isCvvValid("123", "3782 822463 10005"))
        assertTrue(AddPaymentPresenterImpl.isCvvValid("123", "4111 1111 1111 1111"))
        assertFalse(AddPaymentPresenterImpl.isCvvValid("12a", "4111 1111 1111 1111"))

        // Detection works on a partial number. 4 gives VISA, 37 gives AMEX, both 55 and 2221 give
        // MASTERCARD, 6011 gives DISCOVER, and 9999 gives UNKNOWN.
        assertEquals(CardTypeDetector.CardType.VISA, CardTypeDetector.detect("4111 1111"))
        assertEquals(CardTypeDetector.CardType.AMEX, CardTypeDetector.detect("3782"))
        assertEquals(CardTypeDetector.CardType.MASTERCARD, CardTypeDetector.detect("5500 0000"))
        assertEquals(CardTypeDetector.CardType.MASTERCARD, CardTypeDetector.detect("2221 0000"))
        assertEquals(CardTypeDetector.CardType.DISCOVER, CardTypeDetector.detect("6011 0000"))
        assertEquals(CardTypeDetector.CardType.UNKNOWN, CardTypeDetector.detect("9999"))
    }
}
