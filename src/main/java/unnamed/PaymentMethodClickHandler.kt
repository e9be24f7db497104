package unnamed

/** The payment method row's tap. */
interface PaymentMethodClickHandler {
    fun setOnPaymentMethodClickListener(listener: (PaymentMethodViewState) -> Unit)
}
