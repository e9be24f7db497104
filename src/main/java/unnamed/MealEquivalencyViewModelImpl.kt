package unnamed

/** The meal equivalency view model under the name the basket uses (one class). */
typealias MealEquivalencyViewModelImpl = MealEquivalencyViewModel
