package unnamed

/** The basket presenter under the name the basket screen uses. */
typealias BasketDetailFragmentPresenter = BasketDetailPresenter
