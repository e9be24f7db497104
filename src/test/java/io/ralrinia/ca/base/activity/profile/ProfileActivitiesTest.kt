/*
 * Exercises UpdateProfileActivity and UpdatePasswordActivity against Backend with one signed-in
 * user. The tests read that user's BackendState.User record afterwards to see what the backend
 * stored. Each action types into fields, clicks and idles the main looper. Backend replies arrive
 * later, so Backend.waitFor polls until the activity finishes or a TextInputLayout shows an error.
 * Success is read from the result code, the user record, the cached user and a toast; a refusal is
 * read from a field error while the record stays unchanged.
 */
package io.ralrinia.ca.base.activity.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CacheManager

/** Update profile and update password, as the account tab opens them, for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivitiesTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The backend's own record of the signed-in user, kept so assertions see what the backend
     * stored rather than what the screen shows.
     */
    private lateinit var user: BackendState.User

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        // A fresh backend is given one user whose issued auth becomes the cached session.
        user = Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        val auth = Gson().fromJson(Backend.state().issueAuth(user), Auth::class.java)
        // Clearing before saveAuth keeps an earlier test's session or cached user out of this one.
        CacheManager.getInstance(app).apply { clear(); saveAuth(auth) }
    }

    /**
     * Sets the text directly, with no key events, which is enough for the activity to read it on
     * click.
     */
    private fun Activity.type(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    /**
     * Idling runs checks the click posts to the main thread, so local validation errors show at
     * once, as the weak-password case relies on. Backend replies still need waitFor.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null while the layout shows no error.
     */
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun updateProfileSavesTheUserAndReportsOk() {
        val activity = Robolectric.buildActivity(UpdateProfileActivity::class.java,
            Intent(app, UpdateProfileActivity::class.java)).setup().get()
        // Lets the profile load settle, so the first-name field holds the user's name before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", activity.findViewById<TextView>(R.id.textInputEditText_profile_first_name).text.toString())
        assertEquals(app.getString(R.string.update_profile),
            activity.findViewById<TextView>(R.id.update_profile_toolbar_text).text.toString())

        activity.type(R.id.textInputEditText_profile_first_name, "Anna")
        activity.type(R.id.textInputEditText_profile_email_address, "anna@example.com")
        activity.click(R.id.button_update_profile)

        // Finishing marks a completed save; the result code and both copies of the user are
        // checked after it.
        Backend.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Anna", user.profile.getAsJsonObject("name").get("first").asString)
        assertEquals("anna@example.com", user.email)
        // Both the backend record and the cached user are checked, since the activity must update
        // each of them.
        val cached = CacheManager.getInstance(app).user!!
        assertEquals("Anna", cached.name?.first)
        assertEquals("anna@example.com", cached.email)
    }

    @Test
    fun updateProfileRefusesAnEmailOfAnotherAccount() {
        // A second account that already owns the address the first user then tries to take.
        Backend.state().addUser("bo@example.com", "Secret1!", "Bo", "Ng")
        val activity = Robolectric.buildActivity(UpdateProfileActivity::class.java,
            Intent(app, UpdateProfileActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.type(R.id.textInputEditText_profile_email_address, "bo@example.com")
        activity.click(R.id.button_update_profile)

        Backend.waitFor { activity.error(R.id.textInputLayout_profile_email_address) != null }
        assertEquals(app.getString(R.string.error_email_taken), activity.error(R.id.textInputLayout_profile_email_address))
        assertFalse(activity.isFinishing)
        // The refused update leaves the backend's email unchanged.
        assertEquals("ann@example.com", user.email)
    }

    @Test
    fun updatePasswordChecksTheCurrentOneAtTheBackend() {
        val activity = Robolectric.buildActivity(UpdatePasswordActivity::class.java,
            Intent(app, UpdatePasswordActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // A wrong current password with a new password that passes local checks, so only the
        // backend can reject it.
        activity.type(R.id.textInputEditText_current_password, "Wrong1!x")
        activity.type(R.id.textInputEditText_new_password, "Better2@y")
        activity.click(R.id.button_update_password)
        Backend.waitFor { activity.error(R.id.textInputLayout_current_password) != null }
        assertEquals(app.getString(R.string.error_incorrect_current_password), activity.error(R.id.textInputLayout_current_password))
        // The backend still holds the original password after the refusal.
        assertEquals("Secret1!", user.password)

        activity.type(R.id.textInputEditText_current_password, "Secret1!")
        // A weak new password is refused locally: its error is asserted straight after the click,
        // with no waitFor.
        activity.type(R.id.textInputEditText_new_password, "weak")
        activity.click(R.id.button_update_password)
        assertEquals(app.getString(R.string.password_validation_text_1), activity.error(R.id.textInputLayout_new_password))

        // The current-password field still holds the correct value typed above.
        activity.type(R.id.textInputEditText_new_password, "Better2@y")
        activity.click(R.id.button_update_password)
        Backend.waitFor { activity.isFinishing }
        assertEquals("Better2@y", user.password)
        assertEquals(app.getString(R.string.password_updated), ShadowToast.getTextOfLatestToast())
        // The password screen's layout uses the update_profile_toolbar id as well.
        assertTrue(activity.findViewById<View>(R.id.update_profile_toolbar).isShown)
    }
}
