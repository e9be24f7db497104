package unnamed

interface AddPaymentPresenter {
    /** Checks the fields; each field in error is shown. True when all are valid. */
    fun validateInputs(name: String, cardNumber: String, expiration: String, cvv: String): Boolean

    /** Braintree: asks for a client token, then the screen tokenizes the card. */
    fun fetchBraintreeToken()

    /** Braintree: saves the card behind the nonce the card was tokenized to. */
    fun onNonceCreated(nonce: String, cardNumber: String)

    /** Exact: saves the card from its details. */
    fun submitCardDetails(name: String, cardNumber: String, expiration: String, cvv: String)
}
