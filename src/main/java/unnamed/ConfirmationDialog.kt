/*
 * Builds and shows an AlertDialog on the given activity. Both buttons share one listener, which
 * tells them apart by its which argument.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A question with two answers: [positiveText] (BUTTON_POSITIVE) and [negativeText]
 * (BUTTON_NEGATIVE), both reported to [listener].
 */
class ConfirmationDialog(
    private val activity: Activity?,
    private val title: String?,
    private val message: String?,
    private val positiveText: String?,
    private val negativeText: String?,
    private val listener: DialogInterface.OnClickListener?
) {
    private var cancelable = true
    var dialog: AlertDialog? = null
        private set

    /**
     * Takes effect only if called before showDialog.
     */
    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun showDialog() {
        // With no activity, or one that is finishing, nothing is shown and dialog keeps its last
        // value.
        val host = activity ?: return
        if (host.isFinishing) return
        dialog = AlertDialog.Builder(host)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, listener)
            .setNegativeButton(negativeText, listener)
            .setCancelable(cancelable)
            .show()
    }
}
