package unnamed

import androidx.annotation.StringRes

/**
 * The basket screen as its presenter reaches it. The overlay and refresh names of the presenter
 * are the screen's message, hideLoading and refresh.
 */
interface MainView {

    fun showError(errorMetaData: ErrorMetaData)

    fun refresh()

    fun hideLoading()

    fun showMessage(@StringRes resId: Int)

    fun showLoadingOverlay(@StringRes resId: Int) = showMessage(resId)

    fun hideLoadingOverlay() = hideLoading()

    fun refreshBasket() = refresh()
}
