package unnamed

import androidx.annotation.DrawableRes

/** An order's lines as order details lists them. */
object OrderItems {

    /**
     * One line: [uniqueKey] tells lines of the same item with other options apart; [basePrice] is
     * the price before a sale (empty without one); [order] is the row type. [statusText] is set
     * when the line can't be reordered; [detailText] is what accessibility reads.
     */
    class Item(
        val uniqueKey: String,
        id: String,
        val name: String,
        val price: String,
        val basePrice: String,
        options: String,
        quantity: String,
        val order: Int,
        val bottomPadding: Float,
        @DrawableRes backgroundRes: Int,
        val description: String
    ) : StationCardViewState.ItemViewState(
        id = id,
        backgroundRes = backgroundRes,
        quantity = quantity,
        label = name,
        currentPrice = price,
        originalPrice = basePrice,
        options = options,
        rightContentDescription = description,
        viewType = order
    ) {
        var statusText: String = ""

        var detailText: String = description

        /** The same line, marks included, as a new object. */
        fun copy(): Item = Item(
            uniqueKey, id, name, price, basePrice, options, quantity, order, bottomPadding, backgroundRes, description
        ).also {
            it.statusText = statusText
            it.detailText = detailText
        }
    }
}
