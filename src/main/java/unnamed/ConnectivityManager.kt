package unnamed

import android.content.Context

/** Whether the device is online (before a screen sends a request that needs the network). */
class ConnectivityManager(
    private val context: Context,
    private val activity: ActivityHolder? = null
) {

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
