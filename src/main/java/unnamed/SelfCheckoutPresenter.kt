package unnamed

import androidx.lifecycle.LifecycleObserver

/** The self checkout screen's presenter (it follows the screen's lifecycle). */
interface SelfCheckoutPresenter : LifecycleObserver {
    /** Swaps the NFC prompt for the content. */
    fun onStart()

    /** Swaps the content for the NFC prompt. */
    fun onStop()

    fun onLoad()

    fun showErrorState()

    /** Shows the NFC prompt when NFC is on, else the content. */
    fun checkNfcState()

    fun onDetach()
}
