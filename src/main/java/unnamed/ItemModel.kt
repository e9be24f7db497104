package unnamed

/** The cart line row under the name the basket and equivalency lists use (one class). */
typealias ItemModel = CartItemModel
