package unnamed

import android.content.Context

/** Whether the device is online. */
class ConnectivityHelper(private val context: Context) {
    fun isOnline(): Boolean = NetworkUtils.isNetworkAvailable(context)

    fun isConnected(): Boolean = isOnline()
}
