package unnamed

/** Cart line prices under the name order details uses (one object, see ItemPrices). */
typealias PriceCalculator = ItemPrices
