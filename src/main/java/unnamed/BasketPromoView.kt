package unnamed

/** The basket list's promo card; the meal card sits with it (MealEquivalencyCardController). */
interface BasketPromoView : MealEquivalencyCardController {
    fun handlePromoCodeViewState(viewState: PromoCodeState)
}
