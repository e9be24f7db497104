/*
 * Covers the screens around saved meal plans: the hub that offers campus cards and credit cards,
 * the list of the user's tenders, the verify screen and a tender's details. setUp resets the
 * backend and signs a user in. Each test then seeds a plan, accounts or tenders through
 * MealPlanTestData and the backend routes, opens one screen with Robolectric, and reads back the
 * started intent, the dialog, the toast or the backend's records. Taps on the hub's debounced
 * buttons wait out the debounce first, and list rows can only be tapped once the recycler has been
 * measured and laid out.
 */
package io.ralrinia.ca.base.activity.mealPlan

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.PLAN
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.PLAN_NAME
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.app
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.routes
import io.ralrinia.ca.base.activity.payment.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The payment-method hub, the meal plan list, the verify screen and a tender's details. */
@RunWith(RobolectricTestRunner::class)
class MealPlanListTest {

    @Before
    fun setUp() {
        // Starts each test from an empty backend and session store with one signed-in user.
        MealPlanTestData.signIn()
    }

    /**
     * Which buttons the hub shows depends on the public and payment configs saved in the session
     * store, so tests save those before calling this.
     */
    private fun openHub(): AddPaymentMethodActivity =
        Robolectric.buildActivity(AddPaymentMethodActivity::class.java, Intent(app, AddPaymentMethodActivity::class.java))
            .setup().get()

    @Test
    fun hubOpensCampusCardsAndCreditCard() {
        MealPlanTestData.mealPlan("BLACKBOARD")
        // With a braintree entry in the payment config, the credit-card button is shown.
        MealPlanTestData.paymentConfig("""{"payment":{"braintree":{"id":"bt-1"}}}""")
        val hub = openHub()
        val campus = hub.findViewById<Button>(R.id.button_add_meal_plan)
        val credit = hub.findViewById<Button>(R.id.button_add_credit_card)
        assertEquals(View.VISIBLE, campus.visibility)
        assertEquals(app.getString(R.string.str_payment_campus_cards), campus.text.toString())
        assertEquals(View.VISIBLE, credit.visibility)

        // The hub's buttons ignore taps made right after set-up, so an immediate tap would be
        // dropped.
        MealPlanTestData.waitOutDebounce()
        campus.performClick()
        val list = MealPlanTestData.nextStarted(hub)!!
        assertEquals(MealPlanListActivity::class.java.name, list.component?.className)
        // For a known type the list opens with the without-card-type flag set to false.
        assertEquals(false, list.getBooleanExtra(AddMealPlanActivity.withoutCardTypeKey, true))

        credit.performClick()
        assertEquals(PaymentActivity::class.java.name, MealPlanTestData.nextStarted(hub)!!.component?.className)
    }

    /** Known types list the user's tenders first; any other type goes straight to the add screen. */
    @Test
    fun mealPlanTypeDecidesTheScreen() {
        // Types are passed as written here; the lowercase atrium and CBORD DIRECT with its space
        // still open the list, while PAYROLL goes to the add screen.
        val expected = mapOf(
            "HEARTLAND" to MealPlanListActivity::class.java, "ITCSTANDARD" to MealPlanListActivity::class.java,
            "CBORD" to MealPlanListActivity::class.java, "CBORD DIRECT" to MealPlanListActivity::class.java,
            "atrium" to MealPlanListActivity::class.java, "PAYROLL" to AddMealPlanActivity::class.java
        )
        expected.forEach { (type, screen) ->
            MealPlanTestData.signIn()
            MealPlanTestData.mealPlan(type)
            val hub = openHub()
            MealPlanTestData.waitOutDebounce()
            hub.findViewById<Button>(R.id.button_add_meal_plan).performClick()
            val next = MealPlanTestData.nextStarted(hub)!!
            // The type is the assertion message, so a failure names the type that went to the
            // wrong screen.
            assertEquals(type, screen.name, next.component?.className)
            // The flag is true exactly when the add screen opens directly: PAYROLL expects true,
            // HEARTLAND expects false.
            assertEquals(type, screen == AddMealPlanActivity::class.java,
                next.getBooleanExtra(AddMealPlanActivity.withoutCardTypeKey, false))
        }
    }

    @Test
    fun hubHidesWhatIsNotConfigured() {
        // With no plan saved in the public config and no payment config, both buttons are gone.
        val hub = openHub()
        assertEquals(View.GONE, hub.findViewById<View>(R.id.button_add_meal_plan).visibility)
        assertEquals(View.GONE, hub.findViewById<View>(R.id.button_add_credit_card).visibility)
    }

    /**
     * Waits until exactly two rows have loaded, so this helper only fits tests that seed two
     * tenders.
     */
    private fun openList(): Pair<MealPlanListActivity, RecyclerView> {
        val list = Robolectric.buildActivity(MealPlanListActivity::class.java, Intent(app, MealPlanListActivity::class.java))
            .setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.mealPlan_recycler)
        Backend.waitFor { recycler.adapter?.itemCount == 2 }
        // Measuring and laying out the recycler creates its row views, which getChildAt needs.
        MealPlanTestData.layout(recycler)
        return list to recycler
    }

    @Test
    fun listOpensDetailsOrVerificationAndDeletes() {
        MealPlanTestData.mealPlan("BLACKBOARD")
        val user = MealPlanTestData.user
        routes.seedTender(user.id, PLAN, "bob@school.edu")
        routes.seedTender(user.id, PLAN, "ann@school.edu")
        val (list, recycler) = openList()

        // Row 0 is Bob's tender, seeded first; its account has no confirmation email, and tapping
        // it opens the details with balance 25.00.
        recycler.getChildAt(0).performClick()
        val details = MealPlanTestData.nextStarted(list)!!
        assertEquals(MealPlanActivity::class.java.name, details.component?.className)
        assertEquals("25.00", details.getStringExtra("mealPlanBalaceKey"))
        assertEquals(PLAN_NAME, details.getStringExtra("ProgramName"))
        assertEquals("Bob's card", details.getStringExtra("DisplayNumber"))

        // Row 1 is Ann's, whose account has a confirmation email; it opens the verify screen,
        // passing the user's email and the card's name as ProgramName.
        recycler.getChildAt(1).performClick()
        val verify = MealPlanTestData.nextStarted(list)!!
        assertEquals(VerifiyAddMealPlanActivity::class.java.name, verify.component?.className)
        assertEquals("ann@example.com", verify.getStringExtra("confirmation email"))
        assertEquals("Ann's card", verify.getStringExtra("ProgramName"))

        // Deleting asks first; the positive button removes the tender on the backend, the list
        // shrinks to one row and a toast names the deleted card.
        recycler.getChildAt(1).findViewById<View>(R.id.meal_plan_item_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.waitFor { routes.tenders(user.id, PLAN).size == 1 }
        Backend.waitFor { recycler.adapter?.itemCount == 1 }
        assertEquals(app.getString(R.string.tender_deleted, "Ann's card"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backFromAddingSendsTheConfirmationEmail() {
        MealPlanTestData.mealPlan("BLACKBOARD")
        routes.seedTender(MealPlanTestData.user.id, PLAN, "ann@school.edu")
        // The outbox collects the emails the backend sends; clearing it after seeding leaves only
        // what this screen triggers.
        routes.outbox.clear()
        // What the add screen sends back for a tender that still needs confirming.
        val intent = Intent(app, MealPlanListActivity::class.java)
            .putExtra("requiresVerification", false)
            .putExtra("studentEmail", "ann@school.edu")
            .putExtra("programName", PLAN_NAME)
        // With requiresVerification false and a student email, the list opens with a dialog naming
        // the plan and the email, and sends a confirmation email to that address.
        val list = Robolectric.buildActivity(MealPlanListActivity::class.java, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            app.getString(R.string.verify_program_name, PLAN_NAME, "ann@school.edu"),
            dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        )
        Backend.waitFor { routes.outbox.isNotEmpty() }
        assertEquals("ann@school.edu", routes.outbox[0].to)
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_email_sent) }
        // Sending the email does not close the list.
        assertTrue(!list.isFinishing)
    }

    @Test
    fun verifyResendsTheEmailAndClosesOnceConfirmed() {
        MealPlanTestData.mealPlan("BLACKBOARD")
        // seedTender returns the tender's JSON; its id is used later to confirm it.
        val tender = routes.seedTender(MealPlanTestData.user.id, PLAN, "ann@school.edu")
        routes.outbox.clear()
        val intent = Intent(app, VerifiyAddMealPlanActivity::class.java)
            .putExtra("confirmation email", "ann@example.com")
            .putExtra("ProgramName", "Ann's card")
        val verify = Robolectric.buildActivity(VerifiyAddMealPlanActivity::class.java, intent).setup().get()
        assertEquals("ann@example.com", verify.findViewById<TextView>(R.id.addMealPlanConfirmationEmail).text.toString())

        // While the tender is unconfirmed, resend sends one email to the account's confirmation
        // address, not to the email shown on screen.
        verify.findViewById<View>(R.id.btn_resend_email).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_email_sent) }
        assertEquals(listOf("ann@school.edu"), routes.outbox.map { it.to })

        // Once the tender is confirmed, the same button closes the screen without sending, so the
        // outbox still holds only the first email.
        routes.confirm(tender.get("id").asString)
        verify.findViewById<View>(R.id.btn_resend_email).performClick()
        Backend.waitFor { verify.isFinishing }
        assertEquals(1, routes.outbox.size)
    }

    @Test
    fun detailShowsTheBalance() {
        // The detail screen is driven by its intent extras alone, using the keys the list puts in;
        // the balance text only has to contain 25.00.
        val intent = Intent(app, MealPlanActivity::class.java)
            .putExtra("mealPlanBalaceKey", "25.00")
            .putExtra("SchoolDescription", "North Campus")
            .putExtra("ProgramName", PLAN_NAME)
            .putExtra("DisplayNumber", "Bob's card")
        val detail = Robolectric.buildActivity(MealPlanActivity::class.java, intent).setup().get()
        MealPlanTestData.idle()
        assertTrue(detail.findViewById<TextView>(R.id.meal_plan_detail_balance).text.contains("25.00"))
        assertEquals("North Campus", detail.findViewById<TextView>(R.id.meal_plan_detail_school).text.toString())
        assertEquals("Bob's card", detail.findViewById<TextView>(R.id.meal_plan_detail_number).text.toString())
        assertEquals(PLAN_NAME, detail.toolbar.toolbarTitle.text.toString())
    }
}
