package unnamed

/** The cart line row under the name checkout uses (one class). */
typealias StationCardItemModel_ = CartItemModel
