/*
 * Builds the station-card item list and the order-details heading, and later marks items that
 * could not be reordered. On each resume it observes the order and the reorder state. A successful
 * order is stored first and only then starts cart observation, so the cart handler can read the
 * order type. Each successful cart is grouped into sections by brand name and turned into item
 * view states with prices, backgrounds and accessibility text. These are cached in stationCards
 * and pushed to the view. A failed or partial reorder then labels the cached items whose ids are
 * unavailable and pushes the same sections again.
 */
package io.ralrinia.ca.base.patron.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.menu.SalePrice
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import java.util.Locale
import io.ralrinia.compasswidget.utils.CurrencyFormatter
import unnamed.OrderItems
import unnamed.OrderModel
import unnamed.PriceCalculator
import unnamed.ReorderProcessModel
import unnamed.ReorderState
import unnamed.ReorderStatus
import unnamed.Resource
import unnamed.StationCardHeaderViewState
import unnamed.StationCardView
import unnamed.StationCardViewState
import unnamed.StringResolver
import unnamed.TextHeadViewState
import unnamed.isStationOrder

class OrderDetailsStationCardPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val stationCardController: StationCardView,
    private val model: OrderModel,
    private val reorderProcessModel: ReorderProcessModel,
    private val stringResolver: StringResolver
) : LifecycleObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Repeat observe calls with the same observer and owner are ignored by LiveData, so
        // resuming again does not duplicate these subscriptions.
        model.orderLiveData.observe(lifecycleOwner, orderObserver)
        reorderProcessModel.reorderState.observe(lifecycleOwner, reorderObserver)
    }

    /**
     * Null until the first successful cart. It is kept so reorderObserver can relabel items
     * without rebuilding them from the cart.
     */
    private var stationCards: List<StationCardViewState>? = null
    /**
     * Set by orderObserver before cart observation starts, and read by cartObserver to decide the
     * heading text.
     */
    private var order: Order? = null

    private val cartObserver = Observer<Resource<ShoppingCart>> {
        when (it) {
            is Resource.Success -> {
                stationCards = it.data.run {
                    // Items without a brand fall into one group keyed by the empty string. groupBy
                    // keeps the order in which brands first appear, and a null item list yields no
                    // sections.
                    items?.groupBy {
                        it.associateBrand?.name.orEmpty()
                    }?.map {
                        // Only station orders get a section header. Otherwise the header is null
                        // and the first item has no header above it.
                        val header = if (isStationOrder()) {
                            StationCardHeaderViewState(
                                it.key,
                                stringResolver.format(R.string.label_station, it.key)
                            )
                        } else null
                        val items = it.value.mapIndexed { index, item ->

                            val background = when {
                                // With a header, a group of 3 gets square, square, rounded-bottom.
                                // A lone item with a header is also the last index, so it gets
                                // rounded-bottom. A lone item without a header gets all corners
                                // rounded.
                                it.value.size == 1 && header == null -> R.drawable.background_rounded_corners
                                index == it.value.size - 1 -> R.drawable.background_rounded_bottom_corners

                                else -> R.drawable.background_square_corners
                            }

                            // Only the last item of a group gets 16f of bottom padding, closing
                            // off the card.
                            val bottomPadding = if (index == it.value.size - 1) 16f else 0f

                            // The key joins the item id with its modifier id values, separated by
                            // joinToString's default ", ". For example, id "A" with values 1 and 2
                            // gives "A1, 2", so the same product with different modifiers gets
                            // distinct keys.
                            val id = "${item.id}${item.modifiersIds.values.joinToString { it.toString() }}"
                            val itemName = item.label?.toString().orEmpty()
                            var price = CurrencyFormatter.format(
                                PriceCalculator.currentPrice(item),
                                Locale.getDefault()
                            )

                            // The amount check uses the smart cast to SalePrice. A sale price
                            // below zero is treated as not on sale, so price2 stays empty.
                            val isOnSale = item.computedPrice is SalePrice && item.computedPrice.amount >= 0
                            var price2: String?

                            if (isOnSale) {
                                price2 =  CurrencyFormatter.format(
                                    PriceCalculator.originalPrice(item),
                                    Locale.getDefault()
                                )
                            } else {
                                price2 = ""
                            }

                            // The label text is built from the original price before the swap.
                            // After the swap `price` holds the original price and `price2` the
                            // current one.
                            val originalPrice = if (isOnSale) {
                                val originalPriceLabel = stringResolver.get(R.string.original_price)
                                val cost = "$originalPriceLabel $price2"
                                // On sale the shown price and the base price trade places.
                                val currentPrice = price
                                price = price2
                                price2 = currentPrice
                                cost
                            } else ""

                            // All option items across all options are flattened into one
                            // comma-separated string with no spaces, and null labels become empty
                            // entries.
                            val options = if (item.options.isNotEmpty()) {
                                item.options
                                    .flatMap { it.items }
                                    .let { it.joinToString(",") { it.label?.toString().orEmpty() } }
                            } else {
                                ""
                            }

                            // After the swap price2 is the current price, so the spoken text
                            // always reads the current price, followed by the options and, on
                            // sale, the original-price label.
                            val contentDescription =
                                "${item.quantity} $itemName ${stringResolver.get(R.string.current_price)} ${if (isOnSale) price2 else price} $options $originalPrice"

                            OrderItems.Item(
                                uniqueKey = id,
                                id = item.id,
                                name = itemName,
                                price = price,
                                basePrice = price2,
                                options = options,
                                quantity = "${item.quantity}",
                                order = 103,
                                bottomPadding = bottomPadding,
                                backgroundRes = background,
                                description = contentDescription
                            )
                        }
                        StationCardViewState(header, items)
                    }.orEmpty()
                }

                // This is an exact, case-sensitive match. A missing order, details or type gives
                // false, and the secondary text is then empty.
                val isFrictionless = order?.orderDetails?.orderType ==
                        "frictionless".lowercase(Locale.ROOT)

                val orderDetailsLabel = stringResolver.get(R.string.order_details)

                val orderDetailsValue = when(isFrictionless) {
                    true -> stringResolver.get(R.string.See_an_error_in_your_receipt_Submit_correction_for_review)
                    false -> ""
                }

                // The heading is pushed before the station cards, and both are sent again on every
                // successful cart.
                TextHeadViewState(orderDetailsLabel,
                    true,
                    16f,
                    4f, orderDetailsValue).run {
                    stationCardController.handleViewStateFor(this)
                }
                stationCardController.handleViewStateFor(stationCards.orEmpty())
            }
            is Resource.Loading, is Resource.Failure, is Resource.Empty -> {
                // no-op
            }
        }
    }

    private val orderObserver = Observer<Resource<Order>> {
        when (it) {
            is Resource.Success -> {
                order = it.data
                // Cart observation starts only after an order arrives. Later order successes
                // repeat the call with the same observer, which LiveData ignores.
                model.cartLiveData.observe(lifecycleOwner, cartObserver)
            }
            is Resource.Loading, is Resource.Failure, is Resource.Empty -> {
                // no-op
            }
        }
    }

    private val reorderObserver = Observer<ReorderState> { reorderState ->
        when (reorderState.status) {
            // Only failed or partial reorders mark items. All other statuses leave the cards
            // untouched.
            ReorderStatus.Failed, ReorderStatus.Partial -> {
                val unavailableItemIds = reorderState.unavailableItemIds

                if (!unavailableItemIds.isNullOrEmpty()) {
                    stationCards?.let { stationCardViewStateList ->

                       stationCardViewStateList.forEach { stationCardViewState ->
                           val updatedItems = arrayListOf<OrderItems.Item>()
                           val originalItems = stationCardViewState.items

                            originalItems.forEach { item ->
                                val newItem = (item as OrderItems.Item).copy()
                                if (reorderState.unavailableItemIds!!.contains(newItem.id)) {
                                    val unavailableForReorder = stringResolver.get(R.string.unavailable_for_reorder)
                                    newItem.statusText = unavailableForReorder
                                    // The label is appended to the existing detail text with no
                                    // separator.
                                    newItem.detailText = newItem.detailText + unavailableForReorder
                                }
                                updatedItems.add(newItem)
                            }

                           // The cached section objects are updated in place, so stationCards
                           // keeps the marked items.
                           stationCardViewState.items = updatedItems
                       }
                        // The same list instance is sent again so the controller rebuilds with the
                        // marked items.
                        stationCardController.handleViewStateFor(stationCardViewStateList)
                    }
                }
            }
            else -> {}
        }
    }
}
