/*
 * Drives SplashActivity through its launch under Robolectric against the in-process Backend.
 * Before each launch the tests seed the device's saved sign-in through CacheManager and the saved
 * location through LocalStorage. setUp starts and resets Backend so that users and tokens from one
 * test don't reach the next. Each test waits for the splash to start its next activity, then reads
 * that intent to check where the user was routed and what was saved or cleared on the way.
 */
package io.ralrinia.ca.base.patron.splash

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import io.ralrinia.backend.Backend
import io.ralrinia.backend.BackendState
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CacheManager
import unnamed.LandingFragment
import unnamed.LocalStorage

/** The start: the launcher's routes for a new user, an expired access token and an invalid refresh token. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * This is a getter, so each use asks CacheManager for the instance tied to the current test's
     * application.
     */
    private val cache get() = CacheManager.getInstance(app)

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
    }

    private fun launch(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, SplashActivity::class.java)
        // setup() takes the activity through create, start, resume and visible, so the splash
        // begins routing at once.
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** Signs [user] in on the device with tokens of the given lifetimes (negative: expired). */
    private fun signIn(user: BackendState.User, accessTtl: Long, refreshTtl: Long): Auth {
        // issueAuth gives the Auth as JSON text. Parsing it with Gson and saving it makes the
        // device look signed in when the splash starts.
        val auth = Gson().fromJson(Backend.state().issueAuth(user, accessTtl, refreshTtl), Auth::class.java)
        cache.saveAuth(auth)
        return auth
    }

    @Test
    fun newUserEndsOnLandingScreen() {
        val splash = launch()

        // peek leaves the intent queued for the read below, and nextStartedActivity then takes it
        // off the queue.
        Backend.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LandingActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // Building the landing screen from the very intent the splash started checks that this
        // intent alone is enough to show LandingFragment.
        val landing = Robolectric.buildActivity(LandingActivity::class.java, next).setup().get()
        val shown = landing.supportFragmentManager.findFragmentById(com.compass_canada.boost.R.id.frame_layout)
        assertTrue(shown is LandingFragment)
        assertTrue(shown!!.view!!.isShown)
    }

    @Test
    fun expiredAccessTokenIsRefreshedSavedAndRouted() {
        val user = Backend.state().addUser("ann@example.com", "secret1!", "Ann", "Lee")
        // Access expired a minute ago (-60_000 ms) while the refresh token keeps its full
        // lifetime, so the splash should refresh rather than sign out.
        val old = signIn(user, accessTtl = -60_000, refreshTtl = BackendState.REFRESH_TTL_MILLIS)
        LocalStorage(app).setLocation(Location().apply { id = "loc-1" })

        val splash = launch()

        Backend.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val saved = cache.auth!!
        assertNotEquals(old.access!!.token, saved.access!!.token)
        assertTrue(saved.access!!.isTokenValid)
        assertEquals(user.id, Backend.state().userForAccessToken(saved.access!!.token)?.id)
        // The refresh token was traded: the old one no longer works.
        assertNull(Backend.state().userForRefreshToken(old.refresh!!.token))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainNavigation::class.java.name, next.component?.className)
        // The saved location's id travels as an extra keyed by the last_location string.
        assertEquals("loc-1", next.getStringExtra(app.getString(com.compass_canada.boost.R.string.last_location)))
    }

    @Test
    fun invalidRefreshTokenSignsOut() {
        val user = Backend.state().addUser("bo@example.com", "secret1!", "Bo", "Ng")
        user.fcmToken = "device-token"
        // Both tokens expired a minute ago, so no refresh can succeed.
        signIn(user, accessTtl = -60_000, refreshTtl = -60_000)
        // A saved location must not take the signed-out user to the main screen.
        LocalStorage(app).setLocation(Location().apply { id = "loc-1" })

        val splash = launch()

        // Sign-out is checked on both sides: the backend user's push token is emptied and the
        // device's saved Auth is removed.
        Backend.waitFor { user.fcmToken == "" && cache.auth == null }
        assertTrue(!cache.isLoggedIn)
        Backend.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LandingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
