package unnamed

import androidx.lifecycle.LifecycleOwner
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** The self checkout screen as its presenter drives it. */
interface SelfCheckoutController : LifecycleOwner {
    fun resetUi()

    fun showContent()

    fun showNfcPrompt()

    fun showNfcScanning()

    fun showIdle()

    fun showError()

    fun showLoading()

    fun showBrand(brand: Brand)

    /** True when the screen was opened for a receipt (or brand) code to look up. */
    fun hasReceiptBarcode(): Boolean

    fun receiptBarcode(): String?

    fun clearBackstack()
}
