/*
 * Turns the basket's shopping cart into a station card by watching the model's cart state,
 * grouping cart items by associate brand name and building one section of item rows per group. It
 * then hands a header and those sections to the station card controller. The presenter registers
 * with the lifecycle when it is built and only starts observing the cart state on resume. A loaded
 * cart with no items shows the empty-cart view instead. Each row carries callbacks that scroll to,
 * refresh or remove its item through the model.
 */
package io.ralrinia.ca.base.patron.basket.multistation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.SalePrice
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.BasketModel
import unnamed.CartState
import unnamed.CartView
import unnamed.HeaderViewState
import unnamed.ItemPrices
import io.ralrinia.compasswidget.utils.CurrencyFormatter as PriceFormatter
import unnamed.StationCardController
import unnamed.StationCardViewState.ItemViewState
import unnamed.StationCartHelper
import unnamed.StationSection
import unnamed.StationTopperViewState
import unnamed.StringResolver
import unnamed.ViewState
import unnamed.ViewStateHandler
import java.util.Locale

class BasketStationCardPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val stationCardController: StationCardController,
    private val model: BasketModel,
    private val stateHandler: ViewStateHandler? = null,
    private val cartView: CartView? = null,
    private val stringResolver: StringResolver
) : LifecycleObserver {

    /**
     * Holds the cart most recently passed to renderCartItems, and only this class can replace it.
     */
    var cartData: MutableLiveData<ShoppingCart> = MutableLiveData()
        private set

    /**
     * A loaded cart sends Loading to the optional state handler before it is rendered, and an
     * updated cart is rendered before the update message is shown. Pending and Failed leave the
     * card unchanged.
     */
    private val cartObserver = Observer<CartState<ShoppingCart>> {
        when(it) {
            is CartState.Loaded -> {
                stateHandler?.handleStateFor(ViewState.Loading)

                val cart = it.data

                if (cart.items.isEmpty()) {
                    cartView?.showEmptyCart()
                } else {
                    renderCartItems(cart)
                }
            }
            is CartState.Updated -> {
                renderCartItems(it.data)
                stateHandler?.handleStateFor(ViewState.Message(stringResolver.getString(R.string.update_cart)))
            }
            is CartState.Pending -> {}
            is CartState.Failed -> {

            }
        }
    }

    init {
        // Registering here lets onResume receive ON_RESUME, which is when the cart state starts
        // being observed.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun renderCartItems(shoppingCart: ShoppingCart) {

        // Sections shown in the card, one per station
        val stationSections = mutableListOf<StationSection>()

        // mutableMapOf keeps insertion order, so sections appear in the order each brand's first
        // item occurs in the cart. Items without an associate brand share a single group.
        val itemsPerAssociateBrand  =
            mutableMapOf<String/* associateBrand name*/, MutableList<Item>>()

        // Groups items per station
        for (item in shoppingCart.items.orEmpty()) {
            val associateBrand = item.associateBrand?.name ?: ""

            if (!itemsPerAssociateBrand.containsKey(associateBrand)) {
                itemsPerAssociateBrand[associateBrand] = mutableListOf()
            }

            // Add current item to the proper brand
            itemsPerAssociateBrand[associateBrand]!!.add(item)
        }

        cartData.value = shoppingCart

        // Builds one section per station
        itemsPerAssociateBrand.forEach {
            // This depends only on the cart, so every section either has a station header or none
            // does.
            val displayHeader = StationCartHelper.isStationCart(shoppingCart)

            var headerViewState: StationTopperViewState? = null

            if(displayHeader) {
                val headerText = stringResolver.getFormattedString(R.string.label_station, it.key)

                headerViewState = StationTopperViewState(
                    associateBrand = it.key,
                    header = headerText
                )
            }

            val cardViewStates = mutableListOf<ItemViewState>()
            it.value.forEachIndexed { index, item ->

                var backgroundRes : Int

                // With three items and no header, the rows get top, square and bottom corners.
                // With a header they get square, square and bottom, because the header caps the
                // top. A lone item with a header therefore gets only bottom corners.
                backgroundRes =  if (it.value.size == 1 && !displayHeader) {
                    R.drawable.background_rounded_corners
                } else if (index == it.value.size - 1) {
                    R.drawable.background_rounded_bottom_corners
                } else if (index == 0 && !displayHeader) {
                    R.drawable.background_rounded_top_corners
                } else {
                    R.drawable.background_square_corners
                }


                // Uses the default ", " separator, so item id A with modifier keys m1 and m2 gives
                // "Am1, m2".
                val id = item.id + item.modifiersIds.keys.joinToString {
                    it
                }
                val label = item?.label?.toString() ?: ""

                val price = ItemPrices.currentPrice(item)

                val itemPrice = PriceFormatter.formatToCurrency(price, Locale.getDefault())

                val computedPrice = item?.computedPrice

                // Only a SalePrice with a non-negative amount shows the original price and its
                // label beside the current price.
                val isOnOffer = computedPrice is SalePrice && computedPrice.amount >= 0.0

                val currentPrice : String
                val originalPrice : String
                val originalLabel : String

                if (isOnOffer) {
                    currentPrice = itemPrice
                    originalPrice = PriceFormatter.formatToCurrency(ItemPrices.originalPrice(item), Locale.getDefault())
                    originalLabel = "${stringResolver.getString(R.string.original_price)} $originalPrice"
                } else {
                    currentPrice = itemPrice
                    originalPrice = ""
                    originalLabel = ""
                }

                // Flattens the items of every option and joins their labels with a bare comma, for
                // example "Cheese,Bacon".
                val options = if (item!!.options.isNotEmpty()) {
                    val items = mutableListOf<Item?>()

                    item.options.forEach {
                        items.addAll(it?.items!!)
                    }

                    items.joinToString(",") {
                        it?.label?.toString() ?: ""
                    }
                } else {
                    ""
                }

                // Only the last row of a station group gets the 24 divider height and a visible
                // divider.
                val dividerHeight = if (index == it.value.size - 1) {
                    24f
                } else {
                    0f
                }

                val dividerVisibility = index == it.value.size - 1

                val quantity = item?.quantity.toString()

                // Combines quantity, label, current price, options and the original-price label
                // into one spoken description for the row.
                val contentDescription = "${item?.quantity} $label ${stringResolver.getString(R.string.current_price)} $currentPrice $options $originalLabel"

                // Reads the model's cart state when clicked rather than the rendered cart. It
                // finds the first item with the same id, the same option count and the same
                // modifier keys, and passes that index together with the rendered cart to the cart
                // view.
                val locateCartItem: () -> Unit = {
                    when (val data = model.cartState.value) {
                        is CartState.Loaded, is CartState.Updated -> {
                            val items = data.data?.items

                            if (items != null) {
                                val position = items.indexOfFirst {
                                    it.id == item.id &&
                                        it.options.size == item.options.size &&
                                        it.modifiersIds.keys == item.modifiersIds.keys
                                }

                                cartView?.scrollToItem(position, shoppingCart)
                            }
                        }
                        else -> {}
                    }

                }
                val refreshItem: () -> Unit = {
                    model.refreshItem(item)
                }

                cardViewStates.add(
                    ItemViewState(
                        id = id,
                        backgroundRes = backgroundRes,
                        quantity = quantity,
                        label = label,
                        currentPrice = currentPrice,
                        originalPrice = originalPrice,
                        options = options,
                        rightContentDescription = contentDescription,
                        viewType = 103,
                        dividerHeight = dividerHeight,
                        dividerVisibility = dividerVisibility,
                        onClick = locateCartItem,
                        onAddClick = refreshItem,
                        onDelete = { model.removeItem(item) }
                    )
                )
            }

            // Each brand group becomes one section, whose topper is null when headers are off.
            stationSections.add(
                StationSection(
                    stationTopper = headerViewState,
                    cardList = cardViewStates
                )
            )
        }

        // Hides the divider under the very last row so that only the gaps between station groups
        // show one.
        stationSections.last().cardList.last().setDividerVisible(false)

        val title = stringResolver.getString(R.string.order_details)

        val cornerRadius = 16f
        val elevation = 4f

        // The card header uses a fixed 16 corner radius and 4 elevation and is sent before the
        // sections.
        val headerViewState = HeaderViewState(
            title = title, corners = cornerRadius, elevation = elevation
        )

        stationCardController.handleViewStateFor(
            headerViewState
        )

        stationCardController.handleViewStateFor(
            stationSections
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Binding to lifecycleOwner lets LiveData deliver only while the owner is active and drop
        // the observer when it is destroyed.
        model.cartState.observe(lifecycleOwner, cartObserver)
    }
}
