/*
 * Decides at launch whether to ask for fine location permission, then sends the patron either to
 * home or to manual location selection. onCreate reads the registration flag and shows
 * LocationPromptDialog if a prompt is needed, or else routes at once. The dialog answers through
 * onPromptDismissed or onPermissionDialogResult, and the system permission result comes in through
 * onActivityResult. Every path ends in routeAfterLocation; a granted permission first stores the
 * current location and asks for geofence messaging.
 */
package io.ralrinia.ca.base.patron.prompt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import com.salesforce.marketingcloud.MarketingCloudSdk

import unnamed.BaseActivity
import unnamed.CacheManager
import unnamed.LocalStorage
import unnamed.LocationPermissionHelper as LocationRequester
import unnamed.LandingNavigator as PatronNavigator

import androidx.core.content.ContextCompat

class PromptActivity : BaseActivity(), LocationPromptDialog.Listener {
    private val viewModel by lazy { LocalStorage(this) }

    // Set from the intent's "regKey" extra in onCreate.
    private var registrationRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be read before needsLocationPrompt, which depends on it; a missing extra
        // counts as false.
        registrationRequested = intent.getBooleanExtra("regKey", false)

        if (needsLocationPrompt()) {
            LocationPromptDialog.newInstance(this).show(supportFragmentManager, "location prompt dialog")
        } else if (!shouldSkipPrompt()) {
            routeAfterLocation()
        }
    }

    fun shouldSkipPrompt() = false

    override fun onPromptDismissed() {
        routeAfterLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // location permission request
            123 -> {
                // The permission is checked again here instead of reading resultCode, and the
                // answer is mapped onto the same 0 / -1 codes the dialog uses.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // granted
                    onPermissionDialogResult(0)
                } else {
                    // denied
                    onPermissionDialogResult(-1)
                }
            }
        }
    }

    override fun onPermissionDialogResult(result: Int) {
        // 0: look up the current location before routing on
        if (result == 0) {
            // Routing waits for the location callback, so the location is saved before the next
            // screen starts.
            LocationRequester(this).requestLocation { current->
                if (current != null) {
                    viewModel.saveLatLong(current)

                    // Enable geofence messaging.
                    val regionMessageManager = MarketingCloudSdk.getInstance()?.regionMessageManager
                    if (regionMessageManager != null && !regionMessageManager.isGeofenceMessagingEnabled) {
                        // GeofenceEnabler runs once the SDK is ready; if getInstance returns null,
                        // the condition is false and no request is made.
                        MarketingCloudSdk.requestSdk(GeofenceEnabler)
                    }
                }

                // Route onward whether or not a location was obtained.
                routeAfterLocation()
            }
        } else {
            routeAfterLocation()
        }
    }

    fun needsLocationPrompt(): Boolean {
        // Prompt only while the permission is missing and either registration
        // or the stored settings ask for a location.
        val needsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        // Example: with the permission granted this returns false at once; with it missing, regKey
        // false and isLocationRequired false, it also returns false.
        return needsPermission && (registrationRequested || viewModel.isLocationRequired())
    }

    fun launchHome(storeKey: String) {
        // launch home activity
        val intent = PatronNavigator.createLocationIntent(this, storeKey)
        intent.putExtra("regKey", true)
        startActivity(intent)
        // Finishing removes the prompt, so going back from home does not return here.
        finish()
    }

    fun openManualLocation() {
        PatronNavigator.openLocationSelection(this)
    }

    fun routeAfterLocation() {
        val auth = CacheManager.getInstance(applicationContext).getAuth()
        val lastLocation = auth?.profile?.meta?.last_location
        // The profile's last_location string becomes the storeKey for the home intent; a null
        // auth, profile or meta also leads to manual selection.
        if (lastLocation != null) {
            // profile has a last_location, skip the location picker and go Home.
            launchHome(lastLocation)
        } else {
            openManualLocation()
        }
    }
}
