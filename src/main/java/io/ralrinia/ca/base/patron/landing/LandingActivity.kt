/*
 * Entry activity that chooses the first screen and hosts the landing, login and sign-up fragments.
 * A logged-in user is sent straight to the saved location, or to location selection if no usable
 * location is saved. Otherwise the intent's login extra chooses the login fragment over the
 * landing fragment. Fragment callbacks swap screens through showFragment. A granted location
 * permission fetches the device location, saves it and turns on geofence messaging in the
 * Marketing Cloud SDK.
 */
package io.ralrinia.ca.base.patron.landing

import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.compass_canada.boost.R
import com.salesforce.marketingcloud.MarketingCloudSdk

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.signup.SignUpFragment
import io.ralrinia.compasswidget.responses.LatLong

import unnamed.BaseActivity
import unnamed.CartSession
import unnamed.LandingFragment
import unnamed.LandingNavigator
import unnamed.LocalStorage
import unnamed.LocationPermissionHelper
import unnamed.LocationStore
import unnamed.LoginFragment
import unnamed.PatronActivityLandingBinding
import io.ralrinia.compasswidget.utils.ToastUtils as ToastHelper

internal class LandingActivity : BaseActivity(), LandingFragment.Listener, SignUpFragment.SignUpListener  {
    private val locationPermissionHelper: LocationPermissionHelper = LocationPermissionHelper(this)
    private lateinit var binding: PatronActivityLandingBinding
    /**
     * Fetched once at construction and used only for the logged-in check in onCreate.
     */
    private val cacheManager: CartSession = MainApplication.getAppComponent()
    /**
     * LocalStorage is created on first access and then reused, so getViewModel always returns the
     * same instance for this activity.
     */
    private val viewModelLazy: LocationStore by lazy {
        LocalStorage(this)
    }

    companion object {
        @JvmField
        var userLoginExtra = "isUserLogin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PatronActivityLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Example: a logged-in user whose saved location has id "42" gets the location intent and
        // the activity finishes; a missing location or a null id falls through to location
        // selection instead.
        if (cacheManager.isLoggedIn()) {
            getViewModel().getSavedLocation()?.let { location ->
                location.id?.let { id ->
                    startActivity(LandingNavigator.createLocationIntent(this, id))
                    finish()
                    // Returning here stops onCreate from also opening location selection after
                    // finish.
                    return
                }
            }
            LandingNavigator.openLocationSelection(this)
        } else if (intent.getBooleanExtra(userLoginExtra, false)) {
            showFragment(LoginFragment())
        } else {
            val fragment = LandingFragment()
            fragment.setInitialScreen(true)
            // The first screen goes through showInitialFragment rather than showFragment.
            showInitialFragment(fragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // location permission request
            123 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    // Only the first result is checked; an empty array, as from a cancelled
                    // request, skips the location lookup.
                    locationPermissionHelper.requestLocation { ll: LatLong? ->
                        ll?.let {
                            this.getViewModel().saveLatLong(ll)
                            // A null SDK instance or region manager skips the step, and geofencing
                            // is only enabled when it is not already on.
                            MarketingCloudSdk.getInstance()?.regionMessageManager?.let {
                                if (!it.isGeofenceMessagingEnabled) {
                                    MarketingCloudSdk.requestSdk {
                                        // Here it is the SDK instance handed to the requestSdk
                                        // callback, shadowing the outer region manager.
                                        it.regionMessageManager.enableGeofenceMessaging()
                                    }
                                }
                            }
                        }
                    }
        }
    }


    override fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // LandingFragment uses the slide_left_enter and slide_right_exit pair; every other
        // fragment uses the opposite pair.
        if (fragment is LandingFragment) {
            transaction.setCustomAnimations(
                R.anim.slide_left_enter,
                R.anim.slide_right_exit,
            )
        }else{
            transaction.setCustomAnimations(
                R.anim.slide_right_enter,
                R.anim.slide_left_exit,
            )
        }
        // replace without addToBackStack, so Back leaves the activity instead of returning to the
        // previous fragment.
        transaction.replace(R.id.frame_layout, fragment)
        transaction.commit()
    }

    override fun onComingSoonFeatureClicked() {
        ToastHelper.show(this,  "Feature coming soon!")
    }

    override fun onLoginRequested() {
        showFragment(LoginFragment())
    }

    fun getViewModel() = viewModelLazy

    override fun onSignUpClicked() {
        showFragment(SignUpFragment())
    }

    override fun onLoginClicked() {
        showFragment(LoginFragment())
    }

    override fun onSignInClick() {
        showFragment(LoginFragment())
    }
}
