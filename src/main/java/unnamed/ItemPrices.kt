package unnamed

import io.ralrinia.compasswidget.responses.dh2.menu.Item

/**
 * A cart line's prices: the unit price (the item's computed price: an active sale, then an
 * available promo, then the regular price) plus its chosen options' prices, times the quantity.
 * originalPrice is the same with the regular price. The backend totals the cart the same way.
 */
object ItemPrices {

    @JvmStatic
    fun currentPrice(item: Item?): Double {
        if (item == null) return 0.0
        val unit = item.computedPrice?.amount ?: 0.0
        return (unit + optionsPrice(item)) * item.quantity
    }

    @JvmStatic
    fun originalPrice(item: Item?): Double {
        if (item == null) return 0.0
        val unit = item.price?.amount ?: 0.0
        return (unit + optionsPrice(item)) * item.quantity
    }

    private fun optionsPrice(item: Item): Double =
        item.options.orEmpty().sumOf { group ->
            group?.items.orEmpty().sumOf { option -> option?.price?.amount ?: 0.0 }
        }
}
