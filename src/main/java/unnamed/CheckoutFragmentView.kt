package unnamed

/** The checkout screen under the name it declares (one interface). */
typealias CheckoutFragmentView = CheckoutView
