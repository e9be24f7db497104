/*
 * Tests ForgotPasswordActivity against Backend. send fills the email field, taps reset and idles
 * the looper; the tests then wait for the result text or an email error. AccountRoutes.resetMails
 * records what the backend was asked to mail, so a known address leaves one entry and an unknown
 * one none. A malformed address is rejected before any request is made.
 */
package io.ralrinia.ca.base.activity.registration

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputLayout
import io.ralrinia.backend.AccountRoutes
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.application.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Forgot password, opened from the sign-in form: the backend mails reset instructions to a known email. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        // The backend starts with no users; only the known-email test adds one.
        Backend.start()
        Backend.reset()
    }

    private fun open(): ForgotPasswordActivity {
        val activity = Robolectric.buildActivity(
            ForgotPasswordActivity::class.java, Intent(app, ForgotPasswordActivity::class.java)
        ).setup().get()
        // Idling lets the activity finish posted setup before the tests touch its views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun ForgotPasswordActivity.send(email: String) {
        findViewById<TextView>(R.id.textInputEditText_forgot_password_email).text = email
        findViewById<View>(R.id.button_reset_password).performClick()
        // Runs work the click posted, so local format errors are visible on return.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null while the email layout shows no error.
     */
    private fun ForgotPasswordActivity.emailError() =
        findViewById<TextInputLayout>(R.id.textInputLayout_forgot_password_email).error?.toString()

    @Test
    fun knownEmailGetsTheResetMail() {
        Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        val activity = open()
        activity.send("ann@example.com")

        val result = activity.findViewById<TextView>(R.id.txt_forgot_password_result)
        // The backend reply is asynchronous, so the test waits for the result text to appear.
        Backend.waitFor { result.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.forgot_password_sent, "ann@example.com"), result.text.toString())
        val mails = Backend.routes(AccountRoutes::class.java).resetMails
        // Exactly one reset mail, to the address that was typed.
        assertEquals(listOf("ann@example.com"), mails.map { it.email })
    }

    @Test
    fun unknownEmailShowsItsError() {
        val activity = open()
        activity.send("nobody@example.com")

        Backend.waitFor { activity.emailError() != null }
        assertEquals(app.getString(R.string.forgot_password_unknown_email), activity.emailError())
        // The unknown address produced its error and no mail was recorded.
        assertTrue(Backend.routes(AccountRoutes::class.java).resetMails.isEmpty())
    }

    @Test
    fun malformedEmailIsRefusedBeforeSending() {
        val activity = open()
        activity.send("ann@")
        // Checked right after send, with no waitFor: the format check happens on the click itself.
        assertEquals(app.getString(R.string.error_invalid_email_format), activity.emailError())
    }
}
