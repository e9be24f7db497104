package unnamed

/** Makes checkout's payment method row states. */
interface PaymentMethodModel {

    /** The row for a chosen card (last four digits and type) or meal plan (MEAL PLAN type). */
    fun createViewState(last4Digits: String, cardType: String, isFreedomCard: Boolean): PaymentMethodViewState

    /** The row of the current choice, marked as a FreedomPay card or not. */
    fun createSelectionViewState(isFreedomCardSelected: Boolean): PaymentMethodViewState
}

/** A payment method row (the list row; see PaymentMethodModel_). */
fun PaymentMethodModel(): PaymentMethodModel_ = PaymentMethodModel_()
