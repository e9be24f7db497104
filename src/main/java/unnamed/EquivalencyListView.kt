package unnamed

/** The meal equivalency list's header and items. */
interface EquivalencyListView : EquivalencyViewStateHandler, MealEquivalencyHeaderController
