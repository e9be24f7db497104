package unnamed

/** Shows (or, with null, removes) the basket's meal card. */
interface MealEquivalencyCardController {
    fun handleStateFor(meqCardViewState: MealEquivalencyCardState?)
}
