package unnamed

/** Shows order details' payment method line. */
interface PaymentView {
    fun handleViewStateFor(viewState: PaymentMethodViewState)
}

/** The payment line controller under the name its presenter uses: one interface. */
typealias PaymentMethodCardController = PaymentView

/** The payment line's state under the name its presenter uses: one class. */
typealias PaymentViewState = PaymentMethodViewState
