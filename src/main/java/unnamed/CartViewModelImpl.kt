package unnamed

/** The cart view model under the name checkout uses. */
typealias CartViewModelImpl = CartViewModel
