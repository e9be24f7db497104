/*
 * Robolectric tests for self checkout routing and the receipt screens, run with a user signed in
 * through MealPlanTestData. route starts SplashActivity with push-style extras and returns the
 * first activity it starts. One test maps each push type to its screen and checks the extras
 * passed on. The other opens each receipt screen directly, checks the toolbar's back label, and
 * checks that the left floating button finishes the screen.
 */
package io.ralrinia.ca.base.patron.self.checkout

import android.content.Intent
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.app
import io.ralrinia.ca.base.patron.self.checkout.emptyreceipt.EmptyReceiptActivity
import io.ralrinia.ca.base.patron.self.checkout.nfc.NFCIncompatibleActivity
import io.ralrinia.ca.base.patron.self.checkout.receipt.CheckedOutActivity
import io.ralrinia.ca.base.patron.splash.SplashActivity
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.compass_canada.boost.R

/** A self checkout push opens the launcher with its type; each type leads to its screen. */
@RunWith(RobolectricTestRunner::class)
class ReceiptRoutesTest {

    @Before
    fun setUp() {
        MealPlanTestData.signIn()
    }

    /** The launcher opened from a push with these extras; the screen it routes to. */
    private fun route(extras: Intent.() -> Unit): Intent {
        // extras runs as a receiver block on the new intent, so callers add extras with plain
        // putExtra calls.
        val intent = Intent(app, SplashActivity::class.java).apply(extras)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Peeks without consuming, so the intent is still there for the nextStartedActivity read
        // below.
        Backend.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun pushTypesOpenTheirScreens() {
        assertEquals(EmptyReceiptActivity::class.java.name, route { putExtra("type", "receipt_empty") }.component?.className)
        assertEquals(CheckedOutActivity::class.java.name, route { putExtra("type", "receipt_processing") }.component?.className)

        // This push carries brand and location. The started SelfCheckoutActivity gets brand back
        // plus an error_checkin boolean set to true.
        val checkIn = route {
            putExtra("type", "error_checkin")
            putExtra("brand", "brand-1")
            putExtra("location", "loc-1")
        }
        assertEquals(SelfCheckoutActivity::class.java.name, checkIn.component?.className)
        assertEquals("brand-1", checkIn.getStringExtra("brand"))
        assertTrue(checkIn.getBooleanExtra("error_checkin", false))
    }

    @Test
    fun receiptScreensGoBackFromTheirToolbar() {
        listOf(EmptyReceiptActivity::class.java, CheckedOutActivity::class.java, NFCIncompatibleActivity::class.java).forEach {
            // Each screen is started with no extras.
            val screen = Robolectric.buildActivity(it, Intent(app, it)).setup().get()
            val toolbar = screen.findViewById<PatronMaterialToolbar>(R.id.toolbar)
            assertEquals(app.getString(R.string.label_back), toolbar.navigationContentDescription?.toString())
            screen.findViewById<android.view.View>(R.id.floating_action_button_left).performClick()
            // The class's simple name is the assertion message, so a failure names the screen.
            assertTrue(it.simpleName, screen.isFinishing)
        }
    }
}
