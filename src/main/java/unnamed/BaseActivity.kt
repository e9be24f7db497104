package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import com.google.android.material.snackbar.Snackbar
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the app's screens. It places fragments in the screen's R.id.frame_layout (tagged with
 * their class name), shows the loading overlay and the error dialogs, and, while in the
 * foreground, follows the app's message bus (MainApplication.postMessages / hideLoadingOverlay /
 * showForbidden).
 *
 * A screen started with the extra "startFromPauseMode" (the order flow started from pause mode)
 * passes it on and sends its task to the back once the order is through (shouldMoveTaskToBack).
 */
open class BaseActivity : AppCompatActivity() {

    /** Handles the back press before the screen does; true when it consumed it. */
    fun interface BackPressHandler {
        fun handleBackPress(): Boolean
    }

    private var loadingDialog: LoadingDialog? = null

    @JvmField
    var startFromPauseMode: Boolean = false

    @JvmField
    var backPressHandler: BackPressHandler? = null

    var statusModel: StatusModel? = null

    /** Whether the device is online (MenuActivity asks before it shows a loading message). */
    val connectionMonitor: ConnectivityHelper?
        get() = ConnectivityHelper(this)

    /** The screen's subscriptions and requests; stopped when the screen is destroyed. */
    @JvmField
    val disposables = CompositeDisposable()

    /** The same bag, under the name some screens use. */
    val subscriptions: CompositeDisposable
        get() = disposables

    private var busSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startFromPauseMode = intent?.getBooleanExtra(EXTRA_START_FROM_PAUSE_MODE, false) ?: false
    }

    override fun onResume() {
        super.onResume()
        busSubscription = MainApplication.getInstance()?.getMessageBus()?.subscribe { onBusMessage(it) }
    }

    override fun onPause() {
        busSubscription?.dispose()
        busSubscription = null
        super.onPause()
    }

    override fun onDestroy() {
        disposables.clear()
        dismissLoading()
        super.onDestroy()
    }

    private fun onBusMessage(message: Any) {
        when (message) {
            is MessagesEvent -> showLoading(message.messages)
            HIDE_LOADING_OVERLAY -> dismissLoading()
            SHOW_FORBIDDEN -> showErrorDialog(getString(R.string.oops), getString(R.string.generic_error))
        }
    }

    /** Shows the loading overlay with these texts, or updates the texts of the one showing. */
    fun showLoading(messages: Array<out String>) {
        if (isFinishing) return
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setMessages(messages)
        if (!dialog.isShowing) dialog.show()
    }

    /** The loading overlay while one is up (a function, so screens may keep their own loadingDialog). */
    fun getLoadingDialog(): LoadingDialog? = loadingDialog

    fun dismissLoading() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = null
    }

    // Fragments

    /** Shows the fragment in place of the current one. */
    open fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    /** Shows the screen's first fragment (nothing to replace yet). */
    fun showInitialFragment(fragment: Fragment) = replaceFragment(fragment)

    /** Opens one of the screen's sections (its fragment) in place of the current one. */
    fun navigateTo(fragment: Fragment) = showFragment(fragment)

    /** Asked by a hosted fragment when its work is done; screens that host such a step override it. */
    open fun handleFragmentRequest() {}

    /** Shows the screen's empty state (the basket shows its empty screen). */
    open fun resetToEmptyScreen() {}

    fun shouldMoveTaskToBack(): Boolean = startFromPauseMode

    /** True once the screen has been destroyed: no more fragments go into it. */
    val isNavigatingAway: Boolean
        get() = isDestroyed

    // Messages and dialogs

    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    fun showErrorDialog(title: String, message: String) {
        if (isFinishing) return
        CompassButtonDialog(this, title, message, getString(R.string.ok), null).showDialog()
    }

    fun showError(errorMetaData: ErrorMetaData) {
        showErrorDialog(
            getString(R.string.oops),
            errorMetaData.message ?: getString(R.string.generic_error)
        )
    }

    /** Shows the error's texts; BrandActivity adds a retry for its own errors. */
    open fun showError(errorInfo: ErrorInfo?) {
        if (isFinishing || errorInfo == null) return
        CompassButtonDialog(
            this,
            getString(errorInfo.getErrorTitleId()),
            getString(errorInfo.getErrorMessageId()),
            getString(errorInfo.getErrorCTAId()),
            null
        ).showDialog()
    }

    fun showAddCardError() {
        showErrorDialog(getString(R.string.oops), getString(R.string.add_card_error))
    }

    fun showNoConnectionDialog(listener: DialogInterface.OnClickListener) {
        if (isFinishing) return
        CompassButtonDialog(
            this,
            getString(R.string.oops),
            getString(R.string.error_message_internet_connection),
            getString(R.string.ok),
            listener
        ).showDialog()
    }

    /** Called for a failed request; the base shows the generic error. */
    open fun onRequestFailed(requestError: RequestError?) {
        showErrorDialog(getString(R.string.oops), getString(R.string.generic_error))
    }

    companion object {
        const val EXTRA_START_FROM_PAUSE_MODE = "startFromPauseMode"
        private const val HIDE_LOADING_OVERLAY = "hideLoadingOverlayDialog"
        private const val SHOW_FORBIDDEN = "show403"
    }
}
