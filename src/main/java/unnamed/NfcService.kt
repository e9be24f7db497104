package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

/**
 * The device's NFC reader for a screen: while it listens, tags are handed to the screen
 * (onNewIntent with ACTION_TAG_DISCOVERED) instead of to other apps.
 */
class NfcService(private val activity: Activity) {

    private val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)

    private var listening = false

    /** False also when the device has no NFC. */
    fun isEnabled(): Boolean = adapter?.isEnabled == true

    /** True while it listens for tags. */
    fun isBusy(): Boolean = listening

    fun startListening() {
        val nfc = adapter ?: return
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE)
        nfc.enableForegroundDispatch(
            activity,
            pendingIntent,
            arrayOf(IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)),
            null
        )
        listening = true
    }

    fun stopListening() {
        if (!listening) return
        listening = false
        adapter?.disableForegroundDispatch(activity)
    }
}
