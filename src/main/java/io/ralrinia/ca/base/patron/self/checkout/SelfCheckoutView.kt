package io.ralrinia.ca.base.patron.self.checkout

import androidx.lifecycle.LifecycleOwner
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** The self checkout screen: the fragments it swaps and where it leads. */
interface SelfCheckoutView : LifecycleOwner {
    fun showLoading()

    fun hideLoading()

    fun finishActivity()

    /** The "brand" extra: the code (brand id or receipt barcode) the screen was opened for. */
    fun getBrand(): String?

    fun showNfcIncompatible()

    fun showBrandFragment()

    /** Opened from a failed check-in's notification. */
    fun isCheckInError(): Boolean

    fun showFrictionless()

    fun showBrand(brand: Brand)

    fun openNfcSettings()

    fun showCheckIn()
}
