/*
 * Validates the add-card form field by field, then sends the card to whichever processor the
 * cached payment config holds. Both save paths go through save. On success it sets PendingPayments
 * to SAVED. On failure it sets UNCONFIRMED for I/O errors and IDLE for any other error, and only
 * then does the view hear the result. An I/O failure shows the no-internet dialog, while any other
 * failure ends loading and passes on the error.
 */
package unnamed

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.brainTree.BrainTreeTokenRequest
import io.ralrinia.compasswidget.responses.dh2.exact.CardDetails
import io.ralrinia.compasswidget.responses.dh2.exact.Options
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import java.io.IOException
import java.util.Calendar

/**
 * Checks a new card's fields and saves the card with the location's card processor: Braintree
 * (client token → the screen tokenizes the card → the nonce is saved) or Exact (the details are
 * sent). The cardholder name starts as the signed-in user's name.
 */
class AddPaymentPresenterImpl(private val view: AddPaymentView) : AddPaymentPresenter {

    /**
     * The cache manager is fetched once, at construction. The user and the payment config are read
     * from it afresh on each call.
     */
    private val cacheManager = MainApplication.getCacheManager()

    /**
     * The name fields are prefilled only when a cached user has a name, and a missing half becomes
     * an empty string.
     */
    init {
        cacheManager.user?.name?.let { view.setFullName(it.first ?: "", it.last ?: "") }
    }

    /**
     * Every field is checked even after an earlier one fails, so all errors show at once. Each
     * field shows at most one error, and the "required" error comes before the "invalid" one.
     */
    override fun validateInputs(name: String, cardNumber: String, expiration: String, cvv: String): Boolean {
        var valid = true
        if (name.isBlank()) {
            view.showNameRequiredError()
            valid = false
        }
        when {
            cardNumber.isBlank() -> {
                view.showCardNumberRequiredError()
                valid = false
            }
            !isCardNumberValid(cardNumber) -> {
                view.showCardNumberInvalidError()
                valid = false
            }
        }
        when {
            expiration.isBlank() -> {
                view.showExpirationRequiredError()
                valid = false
            }
            !isExpirationValid(expiration, Calendar.getInstance()) -> {
                view.showExpirationInvalidError()
                valid = false
            }
        }
        when {
            cvv.isBlank() -> {
                view.showCvvRequiredError()
                valid = false
            }
            // The CVV length depends on the card number, even when that number is itself invalid.
            !isCvvValid(cvv, cardNumber) -> {
                view.showCvvInvalidError()
                valid = false
            }
        }
        return valid
    }

    override fun fetchBraintreeToken() {
        // Without a Braintree config nothing happens, not even the saving state.
        val braintreeId = cacheManager.paymentConfig?.payment?.braintree?.id ?: return
        view.onPaymentSaving()
        ApiClient.getInstance().getBraintreeToken(braintreeId, object : ApiCallback<com.google.gson.JsonObject> {
            override fun onSuccess(result: com.google.gson.JsonObject) {
                val token = result?.get("token")?.takeIf { !it.isJsonNull }?.asString
                // A missing or JSON-null token ends loading and reports a failure with no
                // RequestError.
                if (token == null) {
                    view.onFinished()
                    view.onRequestFailed(null)
                } else {
                    view.tokenizeCard(token)
                }
            }

            override fun onError(error: Throwable) = failed(error)
        })
    }

    override fun onNonceCreated(nonce: String, cardNumber: String) {
        val braintreeId = cacheManager.paymentConfig?.payment?.braintree?.id ?: return
        val request = BrainTreeTokenRequest().apply {
            paymentMethodNonce = nonce
            userId = cacheManager.user?.id
        }
        // Unlike submitCardDetails, this path does not call onPaymentSaving itself.
        save(cardNumber) { callback -> ApiClient.getInstance().addBraintreeCard(braintreeId, request, callback) }
    }

    override fun submitCardDetails(name: String, cardNumber: String, expiration: String, cvv: String) {
        val exact = cacheManager.paymentConfig?.payment?.exact ?: return
        val details = CardDetails().apply {
            cardholderName = name
            // Only digits are sent. For example, "4111 1111 1111 1111" becomes 16 digits and
            // "12/25" becomes "1225".
            ccNumber = cardNumber.filter { it.isDigit() }
            ccExpiry = expiration.filter { it.isDigit() }
            ccVerificationStr2 = cvv
            options = Options().apply {
                exactGatewayId = exact.exactGatewayId
                exactGatewayPassword = exact.exactGatewayPassword
            }
        }
        view.onPaymentSaving()
        save(cardNumber) { callback -> ApiClient.getInstance().addExactCard(exact.id, details, callback) }
    }

    /**
     * The request lambda receives the callback and starts the call, and the pending state is set
     * to SAVING before it starts.
     */
    private fun save(cardNumber: String, request: (ApiCallback<PaymentMethod>) -> Unit) {
        PendingPayments.update(PendingPayments.SAVING)
        request(object : ApiCallback<PaymentMethod> {
            override fun onSuccess(result: PaymentMethod) {
                PendingPayments.update(PendingPayments.SAVED)
                view.onFinished()
                // The card type name comes from the number that was typed, not from the
                // processor's answer.
                view.onCardAdded(CardTypeDetector.detect(cardNumber).displayName)
            }

            override fun onError(error: Throwable) {
                PendingPayments.update(
                    if (error is IOException) PendingPayments.UNCONFIRMED else PendingPayments.IDLE
                )
                failed(error)
            }
        })
    }

    private fun failed(error: Throwable) {
        // onFinished is not called on this path; the view only gets the no-internet dialog.
        if (error is IOException) {
            view.showNoInternetDialog()
        } else {
            view.onFinished()
            view.onRequestFailed(error as? RequestError)
        }
    }

    companion object {
        /** 13 to 19 digits (spaces allowed) passing the Luhn check. */
        @JvmStatic
        fun isCardNumberValid(cardNumber: String): Boolean {
            // Only spaces are stripped, so dashes or other separators fail the digit check.
            val digits = cardNumber.replace(" ", "")
            if (digits.length !in 13..19 || !digits.all { it.isDigit() }) return false
            var sum = 0
            // This is the Luhn check. Counting from the right, every second digit is doubled, and
            // 9 is subtracted when the result is over 9. For 4111111111111111, the seven doubled
            // 1s give 14, the doubled leading 4 gives 8, and the other eight 1s give 8. The sum is
            // 30, which is divisible by 10, so the number is valid.
            digits.reversed().forEachIndexed { index, ch ->
                var digit = ch - '0'
                if (index % 2 == 1) {
                    digit *= 2
                    if (digit > 9) digit -= 9
                }
                sum += digit
            }
            return sum % 10 == 0
        }

        /** MM/YY, a real month, not before the month of [now]. */
        @JvmStatic
        fun isExpirationValid(expiration: String, now: Calendar): Boolean {
            // After trimming, exactly two digits must sit on each side of the slash, so "1/25" and
            // "12/2025" both fail.
            val match = Regex("^(\\d{2})/(\\d{2})$").find(expiration.trim()) ?: return false
            val month = match.groupValues[1].toInt()
            // Two-digit years map into 2000 to 2099.
            val year = 2000 + match.groupValues[2].toInt()
            if (month !in 1..12) return false
            val currentYear = now.get(Calendar.YEAR)
            // Calendar months count from 0, hence the +1. A card expiring in the current month is
            // still accepted.
            val currentMonth = now.get(Calendar.MONTH) + 1
            return year > currentYear || (year == currentYear && month >= currentMonth)
        }

        /** 4 digits for an American Express card, 3 for any other. */
        @JvmStatic
        fun isCvvValid(cvv: String, cardNumber: String): Boolean {
            // The length comes from the detected card type. For example, "1234" passes only for
            // AMEX numbers and "123" only for other numbers.
            val length = if (CardTypeDetector.detect(cardNumber) == CardTypeDetector.CardType.AMEX) 4 else 3
            return cvv.length == length && cvv.all { it.isDigit() }
        }
    }
}
