package unnamed

/** The add-card screen as its presenter drives it. */
interface AddPaymentView {
    fun setFullName(firstName: String, lastName: String)

    fun showNameRequiredError()

    fun showCardNumberRequiredError()

    fun showCardNumberInvalidError()

    fun showExpirationRequiredError()

    fun showExpirationInvalidError()

    fun showCvvRequiredError()

    fun showCvvInvalidError()

    fun onPaymentSaving()

    fun showNoInternetDialog()

    /** Hands a Braintree client token to tokenize the card with. */
    fun tokenizeCard(token: String?)

    fun onCardAdded(cardType: String)

    fun onFinished()

    fun onRequestFailed(requestError: RequestError?)
}
