package unnamed

import android.app.Activity

/** Shows or hides a screen's loading dialog: set the wanted state, then refresh. */
class ProgressPresenter(private val activity: Activity) {

    private var showing = false

    fun setShowing(show: Boolean) {
        showing = show
    }

    fun refresh() {
        if (activity.isFinishing) return
        val helper = ProgressDialogHelper(activity)
        if (showing) helper.show() else helper.dismiss()
    }
}
