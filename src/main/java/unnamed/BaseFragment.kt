package unnamed

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: errors go to the hosting screen's dialogs.
 */
open class BaseFragment : Fragment() {

    open fun showError(errorInfo: ErrorInfo) {
        (activity as? BaseActivity)?.showError(errorInfo)
    }

    open fun showErrorDialog(error: ErrorDialogState?) {
        val host = activity as? BaseActivity ?: return
        error?.let {
            host.showErrorDialog(getString(it.getErrorTitleId()), getString(it.getErrorMessageId()))
        }
    }
}
