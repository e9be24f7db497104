package unnamed

/** The meal equivalency header under the name its controller uses. */
typealias HeaderState = MealEquivalencyHeaderViewState
