package io.ralrinia.ca.base.patron

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Scan and go's scanner side: the brand whose items may be scanned, and each barcode the scanner
 * reads (handed in through [onBarcodeScanned]).
 */
class ScanViewModel : ViewModel() {

    private val supportedBrandIdData = MutableLiveData<String?>()
    private val scannedBarcodeData = MutableLiveData<String?>()

    val supportedBrandId: LiveData<String?> get() = supportedBrandIdData

    val scannedBarcode: LiveData<String?> get() = scannedBarcodeData

    fun setSupportedBrandId(brandId: String?) {
        supportedBrandIdData.value = brandId
    }

    /** A barcode the scanner read. */
    fun onBarcodeScanned(barcode: String) {
        scannedBarcodeData.value = barcode
    }

    /** The read barcode has been acted on. */
    fun onBarcodeHandled() {
        scannedBarcodeData.value = null
    }
}
