package unnamed

/** The meal card state under the name the basket controller uses. */
typealias MeqCardState = MealEquivalencyCardState
