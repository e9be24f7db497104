/*
 * Lets presenters read strings and drive dialogs through the activity it wraps. Strings come
 * straight from the activity's resources. Loading, dismiss, no-connection and error requests work
 * only when the activity is a BaseActivity and are dropped otherwise. Alerts are built as button
 * dialogs on any activity.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog

/**
 * A screen as its presenters reach it without holding it as a screen: its texts (StringResolver)
 * and its dialogs (DialogController).
 */
class ActivityHolder(val activity: Activity) : StringResolver, DialogController {

    // Texts are read when asked for: the holder is made before the screen has its resources.
    override fun getString(id: Int): String = activity.getString(id)

    override fun getString(id: Int, vararg args: Any?): String = activity.getString(id, *args)

    override fun getPlural(id: Int, quantity: Int, vararg args: Any?): String =
        activity.resources.getQuantityString(id, quantity, *args)

    /**
     * This is looked up on each use and is null for any other kind of activity, so every call made
     * through it is skipped on those screens.
     */
    private val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    override fun show(type: DialogController.DialogType) {
        when (type) {
            // Loading shows the spinner with an empty text, passed in the one-element array form.
            DialogController.DialogType.Loading -> showLoading("")
            DialogController.DialogType.Dismiss -> dismiss()
            DialogController.DialogType.NoConnection ->
                baseActivity?.showNoConnectionDialog { dialog, _ -> dialog.dismiss() }
            // Failure and EmptyBasket both show the same generic error.
            DialogController.DialogType.Failure, DialogController.DialogType.EmptyBasket ->
                baseActivity?.showErrorDialog(getString(R.string.oops), getString(R.string.generic_error))
        }
    }

    override fun showLoading(text: String) {
        baseActivity?.showLoading(arrayOf(text))
    }

    override fun dismiss() {
        baseActivity?.dismissLoading()
    }

    override fun showAlert(alert: DialogController.Alert, tag: String?, callback: DialogController.Callback) {
        // An alert for a finishing activity is dropped, and neither callback runs then.
        if (activity.isFinishing) return
        CompassButtonDialog(activity, alert.title, alert.message, alert.ok, alert.cancel,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // Any button other than the positive one counts as cancel.
                if (which == DialogInterface.BUTTON_POSITIVE) callback.onConfirm() else callback.onCancel()
            }).showDialog()
    }
}
