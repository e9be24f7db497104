/*
 * Robolectric tests of PromptActivity, started with the regKey extra after HomeTestData seeds the
 * app. One test grants fine location and gives the shadow LocationManager a last known GPS fix and
 * an enabled provider. It then delivers the dialog result and checks the stored latitude and the
 * MainNavigation intent with its extras. The other test dismisses the prompt with no saved
 * location and expects the location search screen.
 */
package io.ralrinia.ca.base.patron.prompt

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.content.Context
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.main.HomeTestData
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.location.LocationSearchActivity
import io.ralrinia.compasswidget.responses.dh2.user.Meta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The location prompt: asks for the location permission, saves the position, then routes on. */
@RunWith(RobolectricTestRunner::class)
class PromptActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        // Seeds the cached user that the first test edits before launching.
        HomeTestData.seed(app)
    }

    /**
     * regKey true is passed in; the granted test checks that it is passed on to the home screen.
     */
    private fun launch() = Robolectric.buildActivity(
        PromptActivity::class.java, Intent(app, PromptActivity::class.java).putExtra("regKey", true)
    ).setup().get()

    @Test
    fun grantedPermissionSavesThePositionAndOpensHome() {
        val cache = CacheManager.getInstance(app)
        // The last_location set in the user's meta is expected back as an extra on the home
        // intent.
        cache.saveUser(cache.user!!.apply { meta = Meta(last_location = "loc-1") })
        val activity = launch()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("location prompt dialog"))

        // The permission, the last known location and the enabled provider are all in place before
        // the dialog result is delivered below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 43.65; longitude = -79.38; time = 1
        })
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.onPermissionDialogResult(0)

        // Only the latitude is compared, within 1e-6.
        assertEquals(43.65, LocalStorage(app).latLong!!.lat, 1e-6)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainNavigation::class.java.name, next.component?.className)
        assertEquals("loc-1", next.getStringExtra(app.getString(R.string.last_location)))
        assertTrue(next.getBooleanExtra("regKey", false))
        // Routing on also finishes the prompt.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notNowWithoutASavedLocationOpensTheLocationSearch() {
        // Unlike the first test, no last_location is set on the user here.
        val activity = launch()
        activity.onPromptDismissed()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LocationSearchActivity::class.java.name, next.component?.className)
    }
}
