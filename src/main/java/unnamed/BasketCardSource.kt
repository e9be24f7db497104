package unnamed

/** The basket cart model under the name checkout uses for its station cards. */
typealias BasketCardSource = BasketModel
