package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** Self checkout's data: the brand a receipt code belongs to, and whether a check-in is still to come. */
interface SelfCheckoutModel {
    /** The brand of [receiptBarcode] (a receipt barcode or the brand's id). */
    fun load(receiptBarcode: String): LiveData<Resource<Brand>>

    /** True until the user has checked in. */
    fun isRequestPending(): Boolean

    /**
     * Runs [action]; a failure goes to [onError] instead of the caller. With [source], a failed
     * check-in is cleared first, so the next card is taken.
     */
    fun guard(source: Boolean, action: () -> Unit, onError: (Throwable) -> Unit)
}
