/*
 * Checks the account tab of MainNavigation. setUp adds a user with a device token to Backend,
 * issues an auth for that user and stores it in CacheManager, so the screen opens signed in.
 * openAccountTab builds MainNavigation from LandingNavigator's location intent with the account
 * deep-link extra. click() idles the main looper after each tap, so any started activity is
 * recorded. The sign-out test then checks that the user's push token on Backend is emptied and
 * that the local session is cleared.
 */
package io.ralrinia.ca.base.activity.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.ca.base.activity.about.AboutActivity
import io.ralrinia.ca.base.activity.accountsettings.AccountSettingsActivity
import io.ralrinia.ca.base.activity.profile.UpdatePasswordActivity
import io.ralrinia.ca.base.activity.profile.UpdateProfileActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.LandingNavigator

/** The main screen's account tab: its menu opens the account screens, and sign-out ends the session. */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private lateinit var user: BackendState.User

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        user = Backend.state().addUser("ann@example.com", "Secret1!", "Ann", "Lee")
        // The token is non-empty, so the sign-out test can see it cleared to an empty string.
        user.fcmToken = "device-token"
        val auth = Gson().fromJson(Backend.state().issueAuth(user), Auth::class.java)
        // clear() first drops anything an earlier test left behind, then saveAuth makes the
        // session signed in.
        CacheManager.getInstance(app).apply { clear(); saveAuth(auth) }
    }

    /** The main screen as sign-in opens it, on its account tab (the account deep link). */
    private fun openAccountTab(): MainNavigation {
        val intent = LandingNavigator.createLocationIntent(app, "loc-1").putExtra("MAIN_ACCOUNT_DEEPLINK", true)
        val main = Robolectric.buildActivity(MainNavigation::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuOpensTheAccountScreens() {
        val main = openAccountTab()
        assertEquals("Ann Lee", main.findViewById<TextView>(R.id.txt_account_name).text.toString())

        main.click(R.id.account_menu_profile)
        val profile = shadowOf(main).nextStartedActivityForResult
        assertEquals(UpdateProfileActivity::class.java.name, profile.intent.component?.className)
        // The profile screen is started for a result with request code 1. The other menu entries
        // are plain starts.
        assertEquals(1, profile.requestCode)

        for ((id, screen) in listOf(
            R.id.account_menu_password to UpdatePasswordActivity::class.java,
            R.id.account_menu_settings to AccountSettingsActivity::class.java,
            R.id.account_menu_about to AboutActivity::class.java
        )) {
            main.click(id)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun signOutClearsThePushTokenAndTheSession() {
        val main = openAccountTab()
        main.click(R.id.account_menu_sign_out)

        // Sign-out runs asynchronously. The landing screen starting marks its end, so the token
        // and session are checked only after that.
        Backend.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == LandingActivity::class.java.name }
        assertEquals("", user.fcmToken)
        assertFalse(CacheManager.getInstance(app).isLoggedIn)
        assertNull(CacheManager.getInstance(app).user)
    }
}
