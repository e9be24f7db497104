package unnamed

/** Checkout presenter under the name the checkout screen uses (one interface). */
typealias CheckoutFragmentPresenter = CheckoutPresenter
