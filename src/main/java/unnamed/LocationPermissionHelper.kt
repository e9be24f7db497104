package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import io.ralrinia.compasswidget.responses.LatLong

/** The device's position for a screen that holds the location permission. */
class LocationPermissionHelper(private val activity: Activity) {

    /** Answers with the last known position, or null without the permission or a fix. */
    @SuppressLint("MissingPermission")
    fun requestLocation(callback: (LatLong?) -> Unit) {
        val fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            callback(null)
            return
        }
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location = manager?.getProviders(true)
            ?.mapNotNull { manager.getLastKnownLocation(it) }
            ?.maxByOrNull { it.time }
        callback(location?.let { LatLong(it.latitude, it.longitude) })
    }
}
