package io.ralrinia.ca.base.patron.self.checkout

import android.nfc.NfcAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import unnamed.BaseActivity
import unnamed.SelfCheckoutController

/**
 * Carries the presenter's steps out on the self checkout screen: the store (loaded from the
 * "brand" code) shows with the check-in over it; the NFC prompt is the check-in; the content, while
 * NFC is off, is the frictionless page (or, on a device without NFC, the NFC-incompatible screen);
 * idle (checked in) is the store's page.
 */
class SelfCheckoutNavigator(private val activity: FragmentActivity) : SelfCheckoutController {

    private val view: SelfCheckoutView = activity as SelfCheckoutView

    override val lifecycle: Lifecycle get() = activity.lifecycle

    override fun resetUi() = view.hideLoading()

    override fun showContent() {
        if (NfcAdapter.getDefaultAdapter(activity) == null) {
            view.showNfcIncompatible()
        } else {
            view.showFrictionless()
        }
    }

    override fun showNfcPrompt() = view.showCheckIn()

    override fun showNfcScanning() = view.showLoading()

    override fun showIdle() = view.showBrandFragment()

    override fun showError() {
        view.hideLoading()
        (activity as? BaseActivity)?.showErrorDialog(activity.getString(R.string.oops), activity.getString(R.string.generic_error))
    }

    override fun showLoading() = view.showLoading()

    /** The store's page with the check-in over it. */
    override fun showBrand(brand: Brand) {
        view.showBrand(brand)
        view.showCheckIn()
    }

    override fun hasReceiptBarcode(): Boolean = !view.getBrand().isNullOrEmpty()

    override fun receiptBarcode(): String? = view.getBrand()

    override fun clearBackstack() {
        val fragments = activity.supportFragmentManager
        if (!fragments.isStateSaved) {
            fragments.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
