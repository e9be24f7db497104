package unnamed

/** The basket screen's presenter: removes the applied promo code. */
interface BasketDetailPresenter {

    fun deletePromoCode()

    fun removePromoCode() = deletePromoCode()
}
