package unnamed

/** Shows the basket's bottom call to action. */
interface BasketBottomController {
    fun setBottomCta(model: BottomCtaModel)
}
