/*
 * Robolectric tests for turning on biometric sign-in from account settings. setUp adds a user on
 * the backend and caches that user's auth. It also makes the keyguard secure and biometrics
 * available through shadows. switchOn moves through the UI to the switch and turns it on, which
 * opens BiometricEnableLoginFragment under the tag "TAG", and confirm types a password and submits
 * it. The tests check the biometric prompt, toasts and BiometricWrapper.isEnabled for an accepted
 * password, a wrong one, a session with no profile, a device without biometrics, and back
 * navigation.
 */
package io.ralrinia.ca.base.activity.accountsettings

import android.app.KeyguardManager
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.fragment.accountsettings.BiometricEnableLoginFragment
import io.ralrinia.ca.base.fragment.accountsettings.BiometricSettingsFragment
import io.ralrinia.compasswidget.responses.dh2.user.Auth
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import unnamed.BiometricWrapper
import unnamed.CacheManager
import unnamed.FingerprintHelper

/**
 * Account settings → biometric sign-in: switching it on confirms the credentials at the backend,
 * then the biometric prompt (Robolectric's shadows); switching it off forgets them.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        // The tests type this same password for the accepted case.
        val user = Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        // issueAuth returns JSON, which is parsed into the Auth object the app caches.
        val auth = Gson().fromJson(Backend.state().issueAuth(user), Auth::class.java)
        // clear comes first, so no session from an earlier test is left behind.
        CacheManager.getInstance(app).apply { clear(); saveAuth(auth) }
        // The baseline is a secure keyguard with biometrics that can authenticate; one test turns
        // biometrics off before switchOn.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        biometrics().setCanAuthenticate(true)
    }

    /**
     * Shadows the current app's BiometricManager, so setCanAuthenticate changes what the app sees.
     */
    private fun biometrics(): ShadowBiometricManager =
        Shadow.extract(app.getSystemService(BiometricManager::class.java))

    /**
     * Runs the main-looper work that is queued, such as fragment transactions and click handling;
     * it is called after each UI step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens account settings, picks biometric sign-in and turns its switch on. */
    private fun switchOn(): Pair<AccountSettingsActivity, BiometricSettingsFragment> {
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java,
            Intent(app, AccountSettingsActivity::class.java)).setup().get()
        idle()
        // Opens the biometric settings fragment in the settings container.
        activity.findViewById<View>(R.id.settings_biometric).performClick()
        idle()
        val settings = activity.supportFragmentManager
            .findFragmentById(R.id.account_settings_fragment_container) as BiometricSettingsFragment
        // Checks that the switch starts off before turning it on.
        assertFalse(settings.biometricSwitch.isChecked)
        // Setting isChecked fires the switch's listener, which is expected to open the confirm
        // dialog.
        settings.biometricSwitch.isChecked = true
        idle()
        return activity to settings
    }

    /**
     * Null when the confirm dialog is not showing.
     */
    private fun dialogOf(activity: AccountSettingsActivity) =
        activity.supportFragmentManager.findFragmentByTag("TAG") as BiometricEnableLoginFragment?

    private fun BiometricEnableLoginFragment.confirm(password: String) {
        passwordfield.setText(password)
        authorizeButton.performClick()
        idle()
    }

    @Test
    fun switchingOnEnrollsAfterTheBackendAcceptsThePassword() {
        val (activity, settings) = switchOn()
        val dialog = dialogOf(activity)!!
        // The dialog fills in the email from the cached auth's profile.
        assertEquals("ann@example.com", dialog.emailField.text.toString())
        dialog.confirm("Secret1!")

        // The backend check does not finish on the main looper, so the test polls until the prompt
        // appears.
        Backend.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(BiometricWrapper(settings, FingerprintHelper(app)).isEnabled())
        // The dialog is gone once enrollment has succeeded.
        assertNull(dialogOf(activity))
        // the password is not written to the preferences in plain text
        assertFalse(app.getSharedPreferences("biometric_sign_in", 0).all.containsValue("Secret1!"))

        // Switching off must leave nothing enrolled.
        settings.biometricSwitch.isChecked = false
        idle()
        assertFalse(BiometricWrapper(settings, FingerprintHelper(app)).isEnabled())
    }

    @Test
    fun wrongPasswordIsRefusedAndNothingIsEnrolled() {
        val (activity, settings) = switchOn()
        dialogOf(activity)!!.confirm("Wrong1!x")

        // The refusal is seen as the invalid-credentials toast, after which no prompt may exist.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.biometric_error_invalid_credentials) }
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertFalse(BiometricWrapper(settings, FingerprintHelper(app)).isEnabled())
    }

    @Test
    fun sessionWithoutItsProfileAsksForTheEmail() {
        val session = CacheManager.getInstance(app)
        // copy keeps the rest of the auth and drops only its profile.
        session.saveAuth(session.getAuth()!!.copy(profile = null))
        val (activity, _) = switchOn()
        // With no profile the email field starts empty.
        assertEquals("", dialogOf(activity)!!.emailField.text.toString())
    }

    @Test
    fun deviceWithoutEnrolledBiometricsReportsIt() {
        // Set before switchOn, so the check after the password finds no biometrics.
        biometrics().setCanAuthenticate(false)
        val (activity, settings) = switchOn()
        dialogOf(activity)!!.confirm("Secret1!")

        Backend.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.biometric_error_no_hardware) }
        assertFalse(BiometricWrapper(settings, FingerprintHelper(app)).isEnabled())
    }

    @Test
    fun backGoesFromBiometricSettingsToTheList() {
        val (activity, _) = switchOn()
        // The safe call is used because this test only cares about back navigation, not the
        // dialog.
        dialogOf(activity)?.dismiss()
        idle()
        activity.onBackPressed()
        idle()
        // Back pops the biometric fragment and shows the settings list again.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.account_settings_fragment_container)
            is unnamed.SettingsListFragment)
        // The toolbar title returns to the list's title.
        assertEquals("Account Settings", activity.toolbar.toolbarTitle.text.toString())
    }
}
