package unnamed

/** The payment methods list's taps: a method (by its id) or "add payment method". */
interface PaymentSelectorListener {
    fun onPaymentSelected(id: String?)
    fun onAddPaymentClicked()
}
