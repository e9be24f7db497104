package unnamed

/** Shows the meal equivalency header. */
interface MealEquivalencyHeaderController {
    fun handleHeaderViewState(state: MealEquivalencyHeaderViewState)
}
