/*
 * Robolectric tests of SelfCheckoutActivity for brand-1 with frictionless_supported set, a
 * signed-in user, a BLACKBOARD meal plan and a saved tender. NFC hardware and adapter state are
 * driven through Robolectric shadows. The activity shows CheckInFragment or FrictionlessFragment
 * according to adapter state, and moves to NFCIncompatibleActivity when the hardware is missing. A
 * card tap arrives as a new TAG_DISCOVERED intent carrying an NDEF text record, and the backend's
 * recorded check-ins show which taps were sent. The last test calls the companion helpers for card
 * number format and text payload reading directly.
 */
package io.ralrinia.ca.base.patron.self.checkout

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.backend.HomeRoutes
import io.ralrinia.backend.SelfRoutes
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.PLAN
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.app
import io.ralrinia.ca.base.patron.self.checkout.nfc.NFCIncompatibleActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNfcAdapter

/** Self checkout: a frictionless store, opened from the brand list, checks the user in with the card their phone reads. */
@RunWith(RobolectricTestRunner::class)
class SelfCheckoutTest {

    /**
     * Looked up from Backend on each access.
     */
    private val selfRoutes get() = Backend.routes(SelfRoutes::class.java)
    private lateinit var brand: Brand

    @Before
    fun setUp() {
        MealPlanTestData.signIn()
        MealPlanTestData.mealPlan("BLACKBOARD")
        // The payment line the tests expect to read is built from the tender seeded here.
        MealPlanTestData.routes.seedTender(MealPlanTestData.user.id, PLAN, "bob@school.edu")
        val json = HomeRoutes.brand("brand-1", "Avenue C", false, false)
        // The flag is set on the returned JSON's "is" object before the brand is seeded and
        // parsed.
        json.getAsJsonObject("is").addProperty("frictionless_supported", true)
        selfRoutes.seedBrand(json)
        // Parsed from the same JSON that was seeded, so the brand passed in the intent matches the
        // backend's.
        brand = Gson().fromJson(json, Brand::class.java)
        // Hardware and adapter are both on by default; single tests switch one off before calling
        // open.
        nfcHardware(true)
        nfc(true)
    }

    private fun nfcHardware(exists: Boolean) {
        // The package manager feature and the NFC adapter shadow are set together, so both report
        // the same hardware state.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, exists)
        ShadowNfcAdapter.setNfcHardwareExists(exists)
    }

    private fun nfc(enabled: Boolean) = shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(enabled)

    /** The intent the brand list sends for a frictionless-only brand. */
    private fun open(): ActivityController<SelfCheckoutActivity> =
        Robolectric.buildActivity(
            SelfCheckoutActivity::class.java,
            Intent(app, SelfCheckoutActivity::class.java).putExtra("brandObject", brand).putExtra("brand", brand.id)
        ).setup()

    /**
     * Takes the last fragment in the manager as the current screen; null when there is none.
     */
    private fun SelfCheckoutActivity.fragment() = supportFragmentManager.fragments.lastOrNull()

    /** A card held to the phone, as the system hands it to the listening screen. */
    private fun tap(controller: ActivityController<SelfCheckoutActivity>, card: String) {
        // A text record with language "en" and the card string as its text. It goes through
        // newIntent so it reaches the running activity, as a tag does under foreground dispatch.
        val message = NdefMessage(NdefRecord.createTextRecord("en", card))
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(message)))
    }

    private fun CheckInFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    @Test
    fun cardTapChecksTheUserIn() {
        val controller = open()
        val activity = controller.get()
        Backend.waitFor { activity.fragment() is CheckInFragment }
        // The shadow records the activity that enabled foreground dispatch, and that must be this
        // activity.
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(app)).enabledActivity)
        val checkIn = activity.fragment() as CheckInFragment
        // The payment line fills in asynchronously, so the test waits for non-empty text before
        // reading it.
        Backend.waitFor { checkIn.text(R.id.check_in_payment).text.isNotEmpty() }
        assertEquals(app.getString(R.string.check_in_paying_with, "Bob's card"), checkIn.text(R.id.check_in_payment).text.toString())

        // A 16-digit number the backend accepts; the check-in records both the brand id and the
        // card.
        tap(controller, "4111111111111111")
        Backend.waitFor { checkIn.requireView().findViewById<View>(R.id.check_in_success).visibility == View.VISIBLE }
        assertEquals(listOf("brand-1" to "4111111111111111"),
            selfRoutes.checkIns.map { it.get("brand").asString to it.get("card").asString })
        assertEquals(app.getString(R.string.title_thanks_user, "Ann"), checkIn.text(R.id.check_in_success_title).text.toString())
        assertEquals("Avenue C", checkIn.text(R.id.check_in_success_location).text.toString())
        assertEquals("Bob's card", checkIn.text(R.id.check_in_success_payment).text.toString())
    }

    @Test
    fun refusedCardShowsTheError() {
        val controller = open()
        val activity = controller.get()
        Backend.waitFor { activity.fragment() is CheckInFragment }
        val checkIn = activity.fragment() as CheckInFragment
        Backend.waitFor { checkIn.text(R.id.check_in_payment).text.isNotEmpty() }

        // Differs from the accepted number only in its last digit. After the error shows, no
        // check-in has been recorded.
        tap(controller, "4111111111111112")
        Backend.waitFor { checkIn.text(R.id.check_in_error).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.generic_error), checkIn.text(R.id.check_in_error).text.toString())
        assertTrue(selfRoutes.checkIns.isEmpty())

        // Not a card number at all: the app does not send it.
        tap(controller, "hello")
        MealPlanTestData.idle()
        assertTrue(selfRoutes.checkIns.isEmpty())

        // "Try again", then a good card: it is checked in and the success shows.
        checkIn.requireView().findViewById<View>(R.id.check_in_retry).performClick()
        tap(controller, "4111111111111111")
        Backend.waitFor { checkIn.requireView().findViewById<View>(R.id.check_in_success).visibility == View.VISIBLE }
        // After the retry click, the good card is the only check-in recorded.
        assertEquals(listOf("4111111111111111"), selfRoutes.checkIns.map { it.get("card").asString })
    }

    @Test
    fun nfcStateSwapsTheScreens() {
        nfc(false)
        val activity = open().get()
        MealPlanTestData.idle()
        assertTrue(activity.fragment() is FrictionlessFragment)

        nfc(true)
        // The shadow's enabled flag is flipped before the state broadcast is sent, so the adapter
        // and the broadcast agree.
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))
        MealPlanTestData.idle()
        assertTrue(activity.fragment() is CheckInFragment)

        nfc(false)
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF))
        MealPlanTestData.idle()
        assertTrue(activity.fragment() is FrictionlessFragment)
    }

    @Test
    fun phoneWithoutNfcIsTold() {
        // With the hardware off before open, the activity hands over to NFCIncompatibleActivity
        // and finishes.
        nfcHardware(false)
        val activity = open().get()
        MealPlanTestData.idle()
        assertEquals(NFCIncompatibleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cardNumberRules() {
        // Worked limits: 8 and 16 digits pass, 7 and 20 digits fail, and "4111 1111" fails because
        // of its space even though it holds 8 digits.
        assertTrue(CheckInViewModel.isValid("12345678"))
        assertTrue(CheckInViewModel.isValid("4111111111111111"))
        assertFalse(CheckInViewModel.isValid("1234567"))
        assertFalse(CheckInViewModel.isValid("41111111111111111111"))
        assertFalse(CheckInViewModel.isValid("4111 1111"))
        // readText gives the same text from a full NDEF text record payload (status byte, language
        // code, then text) and from plain bytes, and gives an empty string for an empty array.
        assertEquals("4111111111111111", NfcViewModel.readText(NdefRecord.createTextRecord("en", "4111111111111111").payload))
        assertEquals("4111111111111111", NfcViewModel.readText("4111111111111111".toByteArray()))
        assertEquals("", NfcViewModel.readText(ByteArray(0)))
    }
}
