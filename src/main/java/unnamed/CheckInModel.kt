package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO

/** The card a user checks in with (read from an NFC tag) and the check-in request. */
interface CheckInModel {
    /** The last card number read. */
    val cardNumber: LiveData<String>

    /** The check-in request (null before the first one). */
    val state: LiveData<Resource<CheckInDTO>>

    fun isValidCardNumber(cardNumber: String): Boolean

    fun submitCard(brandId: String?, cardNumber: String)
}
