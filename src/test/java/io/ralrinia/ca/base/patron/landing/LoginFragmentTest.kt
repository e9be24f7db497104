/*
 * Tests the sign-in form inside LandingActivity against an in-process Backend. Each test opens
 * LandingActivity with the user-login extra and checks that LoginFragment fills the frame. It then
 * types into the email and password fields and clicks login, idling the main looper so the click's
 * work runs. Success is shown by the cached auth token resolving to the user, and by the next
 * activity and its extras. Failure is shown by the error text on the TextInputLayouts and by
 * nothing being cached or started. setUp clears CacheManager so an earlier sign-in cannot carry
 * into a test.
 */
package io.ralrinia.ca.base.patron.landing

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputLayout
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.activity.registration.ForgotPasswordActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.LocalStorage
import unnamed.LoginFragment

/** Sign-in, opened by LandingActivity's "isUserLogin" extra: email and password against the backend. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    /**
     * A getter, so each read returns the application that Robolectric created for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        // The server is started first, then its state is emptied, so users added in one test are
        // gone in the next.
        Backend.reset()
        CacheManager.getInstance(app).clear()
    }

    private fun openLogin(): LandingActivity {
        val intent = Intent(app, LandingActivity::class.java).putExtra(LandingActivity.userLoginExtra, true)
        val landing = Robolectric.buildActivity(LandingActivity::class.java, intent).setup().get()
        // Idling lets the fragment transaction commit before findFragmentById looks for
        // LoginFragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(landing.supportFragmentManager.findFragmentById(R.id.frame_layout) is LoginFragment)
        return landing
    }

    private fun LandingActivity.signIn(email: String, password: String) {
        findViewById<TextView>(R.id.textInputEditText_login_email_address).text = email
        findViewById<TextView>(R.id.textInputEditText_login_password).text = password
        findViewById<TextView>(R.id.button_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null when the layout shows no error, which the tests use to assert that a field
     * passed.
     */
    private fun LandingActivity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun rightPasswordCachesTheAuthAndOpensTheSavedLocation() {
        // The returned user is kept so its id, and later its push token, can be checked.
        val user = Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        // The saved location is the one that sign-in opens, passed on as an extra to the next
        // screen.
        LocalStorage(app).setLocation(Location().apply { id = "loc-1" })
        val landing = openLogin()
        landing.signIn("ann@example.com", "Secret1!")

        Backend.waitFor { shadowOf(landing).peekNextStartedActivity() != null }
        val auth = CacheManager.getInstance(app).auth!!
        // The token cached by the app resolves at the backend to the same user, so the cached auth
        // comes from this sign-in.
        assertEquals(user.id, Backend.state().userForAccessToken(auth.access!!.token)?.id)
        val next = shadowOf(landing).nextStartedActivity
        assertEquals(MainNavigation::class.java.name, next.component?.className)
        // The extra key is the string resource last_location, not a literal key.
        assertEquals("loc-1", next.getStringExtra(app.getString(R.string.last_location)))
        assertTrue(landing.isFinishing)
        // Awaited separately because the token reaching the backend user is not tied to the next
        // screen starting.
        Backend.waitFor { user.fcmToken?.startsWith("install-") == true }
    }

    @Test
    fun wrongPasswordShowsAnError() {
        Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        val landing = openLogin()
        landing.signIn("ann@example.com", "Wrong1!x")

        // The error appears only after the backend answers, so the test polls for it.
        Backend.waitFor { landing.error(R.id.textInputLayout_login_password) != null }
        assertEquals(app.getString(R.string.error_invalid_credentials), landing.error(R.id.textInputLayout_login_password))
        assertFalse(CacheManager.getInstance(app).isLoggedIn)
        assertNull(shadowOf(landing).peekNextStartedActivity())
    }

    @Test
    fun missingOrMalformedFieldsAreRefusedBeforeSending() {
        val landing = openLogin()
        // Blank fields are refused locally, so the errors are read at once without waiting on the
        // backend.
        landing.signIn("", "")
        assertEquals(app.getString(R.string.mandatory_field), landing.error(R.id.textInputLayout_login_email_address))
        assertEquals(app.getString(R.string.mandatory_field), landing.error(R.id.textInputLayout_login_password))

        landing.signIn("ann.example.com", "Secret1!")
        assertEquals(app.getString(R.string.error_invalid_email_format), landing.error(R.id.textInputLayout_login_email_address))
        // The second attempt clears the earlier password error: only the malformed email is
        // flagged.
        assertNull(landing.error(R.id.textInputLayout_login_password))
        assertFalse(CacheManager.getInstance(app).isLoggedIn)
    }

    @Test
    fun forgotPasswordLinkOpensItsScreen() {
        val landing = openLogin()
        landing.findViewById<TextView>(R.id.btn_forgot_password).performClick()
        // Read without waiting, because the click starts the screen straight away.
        assertEquals(ForgotPasswordActivity::class.java.name, shadowOf(landing).nextStartedActivity.component?.className)
    }
}
