package unnamed

/** The promo card's tap. */
interface PromoApplyView {
    fun setOnPromoApplyClickListener(listener: (PromoCodeState) -> Unit)
}
