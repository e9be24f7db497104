package unnamed

/** The home's scan & go button, and the error it can show. */
interface ScanAndGoView {
    fun render(state: ScanAndGoViewState)

    /** An error dialog: title, message, the button that closes it, and an optional second button. */
    data class ErrorInfo(
        val title: String,
        val message: String,
        val buttonText: String,
        val secondaryButtonText: String?
    )

    interface ErrorListener {
        /** The error dialog was closed. */
        fun onError()
    }

    interface ErrorController {
        fun isCameraAvailable(): Boolean
        fun showError(errorInfo: ErrorInfo, listener: ErrorListener)
    }
}
