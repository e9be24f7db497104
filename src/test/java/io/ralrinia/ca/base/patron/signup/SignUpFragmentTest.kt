/*
 * Robolectric tests of SignUpFragment opened from LandingActivity, with the backend reset and the
 * app cache cleared before each test. openSignUp clicks the landing sign-up control and returns
 * the fragment placed in frame_layout. fill and create type into the four fields and press the
 * button, idling the main looper afterwards. Results are read from the backend's user state, the
 * cache's login state, the next started activity, the field helper texts and the latest dialog.
 */
package io.ralrinia.ca.base.patron.signup

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.ca.base.patron.prompt.PromptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.CacheManager

/** Sign-up from the landing screen: the account is created at the backend, or the form shows what is wrong. */
@RunWith(RobolectricTestRunner::class)
class SignUpFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        // With the cache cleared there is no user and no saved location, which the first test
        // relies on to expect the location prompt.
        CacheManager.getInstance(app).clear()
    }

    /** The landing screen as the start opens it, then its "Create account". */
    private fun openSignUp(): Pair<LandingActivity, SignUpFragment> {
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Intent(app, LandingActivity::class.java))
            .setup().get()
        landing.findViewById<View>(R.id.landing_sign_up).performClick()
        // Idling runs the posted fragment transaction, so findFragmentById sees the sign-up form.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the frame holds any other fragment.
        return landing to landing.supportFragmentManager.findFragmentById(R.id.frame_layout) as SignUpFragment
    }

    private fun SignUpFragment.fill(first: String, last: String, email: String, password: String) {
        firstNameTextInputEditText.setText(first)
        lastNameTextInputEditText.setText(last)
        emailTextInputEditText.setText(email)
        passwordTextInputEditText.setText(password)
    }

    private fun SignUpFragment.create() {
        signUpButton.performClick()
        // Idling runs only main-thread work; results from the backend still need Backend.waitFor.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun createsTheAccountAndStartsTheNextScreen() {
        val (landing, form) = openSignUp()
        // "Secret1!" passes the password rules that "secret" and "secret12" fail in the input
        // test.
        form.fill("Ann", "Lee", "ann@example.com", "Secret1!")
        form.inputSubscribeCheckbox.isChecked = true
        form.create()

        // The next activity starts only after the backend round trip, so the test waits for it
        // before reading backend and cache.
        Backend.waitFor { shadowOf(landing).peekNextStartedActivity() != null }
        val user = Backend.state().userByEmail("ann@example.com")!!
        assertEquals("Secret1!", user.password)
        assertEquals("Lee", user.profile.getAsJsonObject("name").get("last").asString)
        // The checked subscribe box arrives at the backend as meta.marketing_opt_in.
        assertTrue(user.profile.getAsJsonObject("meta").get("marketing_opt_in").asBoolean)
        val cache = CacheManager.getInstance(app)
        assertTrue(cache.isLoggedIn)
        assertEquals(user.id, cache.user?.id)
        // No saved location yet: the location prompt of a new registration opens.
        val next = shadowOf(landing).nextStartedActivity
        assertEquals(PromptActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("regKey", false))
        assertTrue(landing.isFinishing)
        // The push token is registered for the new user.
        Backend.waitFor { user.fcmToken?.startsWith("install-") == true }
    }

    @Test
    fun emailAlreadyTakenShowsTheErrorDialog() {
        // An existing user with the same email makes the backend refuse this sign-up.
        Backend.state().addUser("ann@example.com", "Other1!x", "Ann", "Other")
        val (landing, form) = openSignUp()
        form.fill("Ann", "Lee", "ann@example.com", "Secret1!")
        form.create()

        Backend.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.sign_up_error_email_taken_message),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        assertFalse(CacheManager.getInstance(app).isLoggedIn)
        assertNull(shadowOf(landing).peekNextStartedActivity())
        // Still one user, so the refused sign-up added none.
        assertEquals(1, Backend.state().users.size)
    }

    @Test
    fun wrongInputShowsTheFieldErrorsAndSendsNothing() {
        val (landing, form) = openSignUp()
        // Pressing create on an empty form puts the mandatory-field helper text on all four
        // layouts.
        form.create()
        val required = app.getString(R.string.mandatory_field)
        assertEquals(required, form.firstNameTextInputLayout.helperText?.toString())
        assertEquals(required, form.lastNameTextInputLayout.helperText?.toString())
        assertEquals(required, form.emailTextInputLayout.helperText?.toString())
        assertEquals(required, form.passwordTextInputLayout.helperText?.toString())

        // "ann@example" is rejected as an email format. The password "secret" gets the first
        // validation message and "secret12" the second, so the password rules report one at a
        // time.
        form.fill("Ann", "Lee", "ann@example", "secret")
        form.create()
        // A field filled after an error has its helper text cleared to null.
        assertNull(form.firstNameTextInputLayout.helperText)
        assertEquals(app.getString(R.string.error_invalid_email_format), form.emailTextInputLayout.helperText?.toString())
        assertEquals(app.getString(R.string.password_validation_text_1), form.passwordTextInputLayout.helperText?.toString())

        form.passwordTextInputEditText.setText("secret12")
        form.create()
        assertEquals(app.getString(R.string.password_validation_text_2), form.passwordTextInputLayout.helperText?.toString())

        // Sleeping 200 ms then idling gives any request started by the clicks time to reach the
        // backend, so an empty user list shows nothing was sent.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Backend.state().users.isEmpty())
        assertNull(shadowOf(landing).peekNextStartedActivity())
    }

    @Test
    fun signInLinkShowsTheSignInForm() {
        val (landing, form) = openSignUp()
        form.signInButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The as? cast gives null for any other fragment, which makes assertNotNull fail.
        assertNotNull(landing.supportFragmentManager.findFragmentById(R.id.frame_layout) as? unnamed.LoginFragment)
    }
}
