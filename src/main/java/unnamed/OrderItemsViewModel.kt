/*
 * Maps the cached cart's items to line cards each time orderItems is read; nothing is stored in
 * the view model, so every read reflects the current cache.
 */
package unnamed

import io.ralrinia.compasswidget.utils.CurrencyFormatter
import androidx.lifecycle.ViewModel
import io.ralrinia.ca.base.application.MainApplication
import java.util.Locale

/** The session cart's lines as cards (null without a cart). */
open class OrderItemsViewModel : ViewModel(), OrderItemsModel {

    /**
     * The id appends the modifier ids joined with ", ", so the same item with other modifiers gets
     * its own id (item 12 with keys a and b gives "12a, b"); options are joined with no trailing
     * comma.
     */
    override val orderItems: List<OrderItem.State>?
        get() = CacheManager.getInstance(MainApplication.getInstance()).cart?.items?.map { item ->
            OrderItem.State(
                id = item.id + item.modifiersIds.keys.joinToString(),
                quantity = item.quantity.toString(),
                label = item.label?.toString().orEmpty(),
                price = CurrencyFormatter.format(ItemPrices.currentPrice(item), Locale.getDefault()),
                options = item.options.orEmpty().flatMap { it?.items.orEmpty() }.joinToString(",") { it?.label?.toString().orEmpty() }
            )
        }
}
