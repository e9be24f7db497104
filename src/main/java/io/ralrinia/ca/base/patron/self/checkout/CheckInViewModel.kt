/*
 * Serves as both the check-in model and the self checkout model. onCardRead publishes the card
 * taken from a tag through cardNumber. submitCard sends a check-in for a brand with that card and
 * tracks its progress as loading, success or error in state. load returns a new LiveData for each
 * receipt barcode lookup. Both kinds of request are added to one CompositeDisposable, which is
 * cleared in onCleared.
 */
package io.ralrinia.ca.base.patron.self.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO
import io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInRequestBody
import io.reactivex.disposables.CompositeDisposable
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.CheckInModel
import unnamed.Resource
import unnamed.ResourceStatus
import unnamed.SelfCheckoutModel

/**
 * The self checkout's check-in: the card read from the user's NFC card, the check-in request for
 * a brand with it, and the brand a receipt (or brand) code belongs to.
 */
class CheckInViewModel : ViewModel(), CheckInModel, SelfCheckoutModel {

    private val disposables = CompositeDisposable()
    private val card = MutableLiveData<String>()
    private val checkIn = MutableLiveData<Resource<CheckInDTO>>()

    override val cardNumber: LiveData<String> get() = card

    override val state: LiveData<Resource<CheckInDTO>> get() = checkIn

    /** A card read from a tag (the check-in screen passes it on). */
    fun onCardRead(cardNumber: String) {
        card.value = cardNumber
    }

    /**
     * Delegates to the static check, so the rule can also be used without an instance.
     */
    override fun isValidCardNumber(cardNumber: String): Boolean = isValid(cardNumber)

    override fun submitCard(brandId: String?, cardNumber: String) {
        val body = CheckInRequestBody().apply {
            brand = brandId
            anNFCPayloadString = cardNumber
        }
        // Loading is published before the request starts, so observers and isRequestPending see it
        // as in progress.
        checkIn.value = Resource.loading()
        disposables.add(ApiClient.getInstance().checkIn(body, object : ApiCallback<CheckInDTO> {
            override fun onSuccess(result: CheckInDTO) {
                checkIn.value = Resource.success(result)
            }

            override fun onError(error: Throwable) {
                checkIn.value = Resource.error(error)
            }
        }))
    }

    /**
     * Each call starts a new request and returns its own LiveData, which begins at loading, so the
     * caller has to observe the returned object.
     */
    override fun load(receiptBarcode: String): LiveData<Resource<Brand>> {
        val brand = MutableLiveData<Resource<Brand>>(Resource.loading())
        disposables.add(ApiClient.getInstance().getReceiptBrand(receiptBarcode, object : ApiCallback<Brand> {
            override fun onSuccess(result: Brand) {
                brand.value = Resource.success(result)
            }

            override fun onError(error: Throwable) {
                brand.value = Resource.error(error)
            }
        }))
        return brand
    }

    /**
     * True whenever the latest check-in is not a success, including when none has been made yet
     * (null) and after an error.
     */
    override fun isRequestPending(): Boolean = checkIn.value?.status != ResourceStatus.SUCCESS

    override fun guard(source: Boolean, action: () -> Unit, onError: (Throwable) -> Unit) {
        // When source is true and the last check-in failed, the state is reset to null before the
        // action runs; a RuntimeException from the action goes to onError, and any other throwable
        // propagates.
        if (source && checkIn.value?.status == ResourceStatus.ERROR) {
            checkIn.value = null
        }
        try {
            action()
        } catch (e: RuntimeException) {
            onError(e)
        }
    }

    /**
     * Disposes the pending request subscriptions when the view model goes away.
     */
    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /** A card number: 8 to 19 digits. */
        @JvmStatic
        fun isValid(cardNumber: String): Boolean = cardNumber.length in 8..19 && cardNumber.all { it.isDigit() }
    }
}
