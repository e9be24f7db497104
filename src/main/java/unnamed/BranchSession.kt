package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Stands in for the Branch deep-link SDK's session (no link service here). initSession reads the
 * link the app was opened with (the intent's data) and answers, on the main thread, with its
 * parameters in the form the splash reads (BranchIO): "+clicked_branch_link", "~referring_link"
 * and the link's brandId / locationId / menuId query parameters. Opened without a link, it answers
 * with "+clicked_branch_link" false.
 */
class BranchSession private constructor() {

    /** How long a link may take to resolve, in milliseconds. Links resolve locally here. */
    var requestTimeout: Long = 0
        private set

    fun setRequestTimeout(timeoutMillis: Int) {
        requestTimeout = timeoutMillis.toLong()
    }

    fun initSession(callback: BranchCallback, data: Uri?, activity: Activity) {
        val params = JSONObject()
        try {
            if (data == null || data.toString().isEmpty()) {
                params.put(CLICKED, false)
            } else {
                params.put(CLICKED, true)
                params.put(REFERRING_LINK, data.toString())
                for (key in LINK_KEYS) {
                    data.getQueryParameter(key)?.let { params.put(key, it) }
                }
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                callback.onInitFinished(null, BranchError(e.message ?: "Unreadable link"))
            }
            return
        }
        Handler(Looper.getMainLooper()).post { callback.onInitFinished(params, null) }
    }

    companion object {
        private const val CLICKED = "+clicked_branch_link"
        private const val REFERRING_LINK = "~referring_link"
        private val LINK_KEYS = listOf("brandId", "locationId", "menuId")

        private val instance = BranchSession()

        @JvmStatic
        fun getInstance(): BranchSession = instance
    }
}
