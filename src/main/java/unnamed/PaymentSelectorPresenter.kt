package unnamed

interface PaymentSelectorPresenter {
    fun fetchExactCards(mealPlanId: String?, brandId: String?)
    fun fetchFreedomCards(mealPlanId: String?, brandId: String?)

    /** With false, no method can pay: the stored choice is dropped. */
    fun setPaymentEnabled(enabled: Boolean)
}
