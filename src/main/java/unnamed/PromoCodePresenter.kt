package unnamed

/** The promo code screen's presenter. (PromoCodePresenter(…) with three arguments is the basket's promo card, see PromoCodeApplyPresenter.) */
interface PromoCodePresenter {
    fun onPromoCodeChanged(hasText: Boolean)
    fun validatePromoCode(code: String)
    fun dispose()
}
