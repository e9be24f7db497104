package unnamed

/**
 * Shows a screen's dialogs: the loading overlay with a text, the no-connection and failure
 * dialogs, and alerts with a confirm and a cancel button.
 */
interface DialogController {

    /**
     * The dialog a step of a process asks for: loading, none (dismiss), no connection, failure, or
     * the empty-basket question.
     */
    enum class DialogType {
        Loading,
        Dismiss,
        NoConnection,
        Failure,
        EmptyBasket
    }

    data class Alert(
        val title: String,
        val message: String,
        val ok: String,
        val cancel: String,
        val type: DialogType
    )

    interface Callback {
        fun onConfirm()

        fun onCancel() {}
    }

    fun show(type: DialogType)

    fun showLoading(text: String)

    fun dismiss()

    /** Shows [alert]; [tag] names it for the screen (may be null). */
    fun showAlert(alert: Alert, tag: String?, callback: Callback)
}
