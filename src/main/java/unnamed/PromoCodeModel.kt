package unnamed

/** The promo card row under the name the basket swipe uses (one class, see PromoCardModel). */
typealias PromoCodeModel = PromoCardModel
