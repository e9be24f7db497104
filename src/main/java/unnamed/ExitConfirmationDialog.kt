package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.compass_canada.boost.R

/** Asks before leaving a screen with unsaved changes: Leave closes the screen, Stay keeps it. */
class ExitConfirmationDialog(private val activity: Activity) {

    fun show() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.unsaved_changes_title)
            .setMessage(R.string.unsaved_changes_message)
            .setPositiveButton(R.string.leave) { _, _ -> activity.finish() }
            .setNegativeButton(R.string.stay, null)
            .show()
    }
}
