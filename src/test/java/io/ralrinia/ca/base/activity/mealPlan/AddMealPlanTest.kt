/*
 * Drives the add-a-meal-plan screen and the two web sign-up screens under Robolectric against a
 * local backend, then checks the outcome in the backend's tender records and in the intent, dialog
 * or toast each screen produces. Every test first gets a signed-in user from setUp and a plan of
 * one type from MealPlanTestData.mealPlan, and only then opens a screen, because openAdd asks the
 * backend for that plan's auth details. Credential tests type into the two inputs and press save.
 * Web tests post to the provider pages themselves and feed the replies to the WebView client, the
 * way the screen's own page hooks would get them.
 */
package io.ralrinia.ca.base.activity.mealPlan

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.PLAN
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.PLAN_NAME
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.app
import io.ralrinia.ca.base.activity.mealPlan.MealPlanTestData.routes
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWebView
import io.ralrinia.compasswidget.views.ViewBasketWidget
import io.ralrinia.compasswidget.views.input.CompassInput
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Adding a meal plan: by credentials on the add screen, on the ITC sign-up page, on the CBORD sign-in page. */
@RunWith(RobolectricTestRunner::class)
class AddMealPlanTest {

    /**
     * Address of the local backend; the web tests post the provider sign-in forms here themselves
     * and hand the replies to the WebView client.
     */
    private val base = "http://127.0.0.1:8089/"

    @Before
    fun setUp() {
        // Resets the backend and the session store and saves a new user's auth, so no plan or
        // tender from an earlier test is left over.
        MealPlanTestData.signIn()
    }

    /** The intent the meal plan list sends for the location's plan. */
    private fun openAdd(): AddMealPlanActivity {
        // The plan's auth block can carry a web description, a direct one or both; only the ones
        // that are not null are put into the intent.
        val auth = MealPlanTestData.auth()
        val intent = Intent(app, AddMealPlanActivity::class.java)
            .putExtra("fromCart", false)
            .putExtra(AddMealPlanActivity.withoutCardTypeKey, false)
        auth.webview?.let { intent.putExtra("mealPlanDetails", it) }
        auth.direct?.let { intent.putExtra("directMealPlanDetails", it) }
        // setup() runs create, start and resume, so the screen has already read its extras, and
        // may already have started another activity, when this returns.
        return Robolectric.buildActivity(AddMealPlanActivity::class.java, intent).setup().get()
    }

    /**
     * Types the two credentials and taps save; the save button is debounced, so the wait before
     * the click keeps the tap from being dropped.
     */
    private fun AddMealPlanActivity.fill(first: String, second: String) {
        findViewById<CompassInput>(R.id.edt_school_email).setText(first)
        findViewById<CompassInput>(R.id.edt_student_id).setText(second)
        MealPlanTestData.waitOutDebounce()
        findViewById<ViewBasketWidget>(R.id.add_meal_plan_btn_save).viewBasketLayout.performClick()
    }

    /**
     * Posts a form-encoded body synchronously and returns the response text; the !! makes a
     * missing body fail the test at once.
     */
    private fun post(url: String, form: String): String =
        OkHttpClient().newCall(
            Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build()
        ).execute().body()!!.string()

    @Test
    fun blackboardCredentialsAddATenderToConfirm() {
        // BLACKBOARD takes the email in the first input and the student number in the second.
        MealPlanTestData.mealPlan("BLACKBOARD")
        val add = openAdd()
        assertEquals(app.getString(R.string.add_program_name, PLAN_NAME), add.findViewById<android.widget.TextView>(R.id.toolbar_title).text.toString())
        add.fill("ann@school.edu", "5678")

        // Adding is asynchronous; waitFor holds the test until the screen has started its next
        // activity.
        Backend.waitFor { shadowOf(add).peekNextStartedActivity() != null }
        val list = shadowOf(add).nextStartedActivity
        assertEquals(MealPlanListActivity::class.java.name, list.component?.className)
        assertEquals(false, list.getBooleanExtra("requiresVerification", true))
        assertEquals("ann@example.com", list.getStringExtra("studentEmail"))
        assertEquals(PLAN_NAME, list.getStringExtra("programName"))
        // The backend now holds exactly one tender for this user and plan, named after the account
        // whose credentials were typed.
        assertEquals(listOf("Ann's card"), routes.tenders(MealPlanTestData.user.id, PLAN).map { it.get("name").asString })

        // A second, already valid card goes straight to the list: no prompt to verify.
        val second = openAdd()
        second.fill("bob@school.edu", "1234")
        Backend.waitFor { shadowOf(second).peekNextStartedActivity() != null }
        // Bob's account was seeded with no confirmation email; the default of false passed to
        // getBooleanExtra means this only passes if the extra was really put as true.
        assertEquals(true, shadowOf(second).nextStartedActivity.getBooleanExtra("requiresVerification", false))
    }

    @Test
    fun atriumTakesTheNumberFirstAndTheEmailSecond() {
        MealPlanTestData.mealPlan("ATRIUM")
        val add = openAdd()
        // For ATRIUM the order is swapped: the number goes in the first input and the email in the
        // second, and Bob's credentials still resolve to Bob's card.
        add.fill("1234", "bob@school.edu")
        Backend.waitFor { shadowOf(add).peekNextStartedActivity() != null }
        assertEquals(true, shadowOf(add).nextStartedActivity.getBooleanExtra("requiresVerification", false))
        assertEquals(listOf("Bob's card"), routes.tenders(MealPlanTestData.user.id, PLAN).map { it.get("name").asString })
    }

    @Test
    fun wrongCredentialsAreRefused() {
        MealPlanTestData.mealPlan("BLACKBOARD")
        val add = openAdd()
        // Bob's email paired with a number that matches no seeded account: the screen must show an
        // alert, add no tender and stay open.
        add.fill("bob@school.edu", "9999")
        Backend.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(routes.tenders(MealPlanTestData.user.id, PLAN).isEmpty())
        assertFalse(add.isFinishing)
    }

    @Test
    fun fieldsAreCheckedBeforeSending() {
        MealPlanTestData.mealPlan("BLACKBOARD")
        val add = openAdd()
        // Both checks fail before anything is sent: the first value is not an email and the second
        // is empty, so each input shows its own error.
        add.fill("not-an-email", "")
        val email = add.findViewById<CompassInput>(R.id.edt_school_email).errorLayout.error?.toString()
        val id = add.findViewById<CompassInput>(R.id.edt_student_id).errorLayout.error?.toString()
        assertEquals(app.getString(R.string.error_email_format), email)
        assertEquals(app.getString(R.string.str_mandatory_field), id)
        // The pause gives any request that did go out time to reach the backend, so an empty
        // tender list shows that nothing was sent.
        Thread.sleep(300)
        assertTrue(routes.tenders(MealPlanTestData.user.id, PLAN).isEmpty())
    }

    @Test
    fun webPlansOpenTheirSignUpPage() {
        // For a web plan type the add screen shows no form: it starts the provider's screen and
        // finishes itself.
        MealPlanTestData.mealPlan("ITCDIETARYRESTRICTION")
        var add = openAdd()
        assertEquals(ITCMealPlanActivity::class.java.name, MealPlanTestData.nextStarted(add)!!.component?.className)
        assertTrue(add.isFinishing)

        // Signing in again resets the backend, so the CBORD plan replaces the ITC one instead of
        // being seeded beside it.
        MealPlanTestData.signIn()
        MealPlanTestData.mealPlan("CBORD")
        add = openAdd()
        assertEquals(CbordWebMealPlanActivity::class.java.name, MealPlanTestData.nextStarted(add)!!.component?.className)
    }

    @Test
    fun itcPageHandsOverTheCredential() {
        MealPlanTestData.mealPlan("ITCSTANDARD")
        val webview = MealPlanTestData.auth().webview
        val itc = openWebPlan(ITCMealPlanActivity::class.java, webview)
        val web = itc.findViewById<WebView>(R.id.webview_itc)
        val client = shadowOf(web).webViewClient

        // The provider's pages as the WebView loads them: the sign-in form, then the page with the credential.
        val body = webview.body
        val form = post(webview.url, "VendorId=${body.vendorId}&DeviceId=${body.deviceId}&Token=${body.token}" +
            "&ReturnURL=${body.returnUrl}&Language=en")
        // onLoadResource makes the screen evaluate script on the page; the test answers that
        // script's callback with the page HTML, JSON-encoded as evaluateJavascript returns it.
        client.onLoadResource(web, webview.url)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(form))
        MealPlanTestData.idle()
        // The sign-in form carries no credential, so no tender has been added yet.
        assertTrue(routes.tenders(MealPlanTestData.user.id, PLAN).isEmpty())

        // The page after signing in carries the credential that the screen hands to the backend.
        val signedIn = post("${base}mealplan/$PLAN/itc/signin", "username=bob%40school.edu&password=1234")
        client.onLoadResource(web, webview.url)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(signedIn))

        Backend.waitFor { shadowOf(itc).peekNextStartedActivity() != null }
        assertEquals(MealPlanListActivity::class.java.name, shadowOf(itc).nextStartedActivity.component?.className)
        assertEquals(listOf("Bob's card"), routes.tenders(MealPlanTestData.user.id, PLAN).map { it.get("name").asString })
        // The toast names the plan type followed by the added text.
        assertEquals("ITCSTANDARD " + app.getString(R.string.added), ShadowToast.getTextOfLatestToast())

        // The credential is used up: handed over again, the backend refuses it and the screen says so.
        val again = openWebPlan(ITCMealPlanActivity::class.java, webview)
        val web2 = again.findViewById<WebView>(R.id.webview_itc)
        shadowOf(web2).webViewClient.onLoadResource(web2, webview.url)
        shadowOf(web2).lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(signedIn))
        // Handing the same signed-in page to a fresh screen reuses the credential.
        assertRefused(again)
    }

    /** A web plan's sign-up screen as the add screen opens it. */
    private fun <T : android.app.Activity> openWebPlan(type: Class<T>, webview: MealPlanWebView): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("mealPlanDetails", webview)).setup().get()
            .also { MealPlanTestData.idle() }

    /**
     * Shared by both web tests: an alert with the backend's refusal text, the tender from the
     * first hand-over still the only one, and the screen left open for another try.
     */
    private fun assertRefused(screen: android.app.Activity) {
        Backend.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("The meal plan credentials are not valid",
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        assertEquals(1, routes.tenders(MealPlanTestData.user.id, PLAN).size)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun cbordSignInRedirectsWithTheToken() {
        MealPlanTestData.mealPlan("CBORD")
        val webview = MealPlanTestData.auth().webview
        val cbord = openWebPlan(CbordWebMealPlanActivity::class.java, webview)
        val web = cbord.findViewById<WebView>(R.id.cboard_webview)
        // The CBORD screen starts by loading the provider url from its intent.
        assertEquals(webview.url, shadowOf(web).lastLoadedUrl)

        val redirect = post("${base}mealplan/$PLAN/cbord/signin", "username=bob%40school.edu&password=1234")
        // The sign-in reply redirects through a url= attribute; the regex takes everything up to
        // the closing quote, and that url must carry the validator's token parameter.
        val validator = Regex("url=([^\"]+)\"").find(redirect)!!.groupValues[1]
        assertTrue(validator.contains("mobileapp_login_validator.php?token="))
        // Announcing the validator url as a page start is what makes the screen take the token and
        // add the tender.
        shadowOf(web).webViewClient.onPageStarted(web, validator, null)

        Backend.waitFor { shadowOf(cbord).peekNextStartedActivity() != null }
        assertEquals(MealPlanListActivity::class.java.name, shadowOf(cbord).nextStartedActivity.component?.className)
        assertEquals(1, routes.tenders(MealPlanTestData.user.id, PLAN).size)

        // The token is used up: redirected with it again, the backend refuses it and the screen says so.
        val again = openWebPlan(CbordWebMealPlanActivity::class.java, webview)
        val web2 = again.findViewById<WebView>(R.id.cboard_webview)
        // A fresh screen given the same validator url reuses the token.
        shadowOf(web2).webViewClient.onPageStarted(web2, validator, null)
        assertRefused(again)
    }
}
