package unnamed

/** The basket view model under the name checkout uses for its station cards (same instance). */
typealias BasketCardViewModel = BasketViewModelImpl
