package unnamed

/** The basket cart model under the name the cost and bottom-button presenters use. */
typealias CartModel = BasketModel
