/*
 * Rebuilds a past order's cart so it can be ordered again. setup stores the old order, cart and
 * brand, then fetches a cart by the old cart's id and hands it to applyCart. computeRemovedItems
 * compares that fetched cart with the old one and collects the ids of items that cannot be
 * reordered as they were. Depending on the result, it either asks observers to choose through
 * itemsLiveData or calls reorder directly. reorder prepares the fetched cart, deletes removed
 * items on the server when there are any, saves the resulting cart locally and posts Done. setup
 * must run before anything else, because the lateinit fields it assigns are read everywhere.
 */
package io.ralrinia.ca.base.patron.details

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.Localized
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderTypeRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import unnamed.ApiClient
import unnamed.ApiResult
import io.reactivex.disposables.CompositeDisposable
import unnamed.LocalStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.PresenterBase
import unnamed.ReOrderContract.ReOrderState
import unnamed.ReOrderEvent
import unnamed.ReOrderEventType
import unnamed.ReOrderProcess
import io.reactivex.schedulers.Schedulers
import unnamed.ShoppingCartService
import java.net.HttpURLConnection
import java.util.LinkedHashMap
import java.util.Locale

class ReOrderProcessModel(private val localStorage: LocalStorage,
                          private val shoppingCartService: ShoppingCartService) :
        ReOrderProcess, PresenterBase {

    /**
     * Cart returned by the fetch in setup. reorder changes it in place, and it is saved directly
     * when nothing has to be deleted.
     */
    lateinit var clonedShoppingCart: ShoppingCart
        private set
    lateinit var oldShoppingCart: ShoppingCart
    lateinit var currentOrderDetails: Order
    lateinit var currentBrand: Brand
    /**
     * Set only by reset. It lets reorder go ahead even while a pending order id is stored.
     */
    private var ready = false
    /**
     * Makes computeRemovedItems compare only once. It is set after the first comparison and
     * cleared only when reorder stops for a pending order.
     */
    private var reorderInProgress = false
    private val disposables = CompositeDisposable()

    /**
     * Ids of old-cart items that did not survive. Items are added one at a time, so the same id
     * can appear more than once.
     */
    var removedItemIds = ArrayList<String>()
    /**
     * Becomes true in reorder when the order lists any refunded items; nothing here sets it back
     * to false.
     */
    var hasRefundedItems = false

    override val statusLiveData = MutableLiveData<ReOrderState>()
    override val itemsLiveData = MutableLiveData<ReOrderEvent>()

    /*** PRIVATE METHODS ***/
    private fun applyCart(shoppingCart: ShoppingCart) {
        // The fetched cart must be stored first, because computeRemovedItems reads it.
        clonedShoppingCart = shoppingCart
        computeRemovedItems()
    }

    override fun isReorderInProgress() = reorderInProgress

    /**
     * Example: the old cart holds A, B and C. The fetched cart has A with the same modifiers and
     * in stock, B marked out of stock, and no C. removedItemIds becomes [B, C]; 2 of 3 is a
     * partial removal, so Fetched and SelectPartial are posted.
     */
    fun computeRemovedItems() {
        val cartItemsId = clonedShoppingCart.items.map { aItem -> aItem.id }.toSet()
        // An empty fetched cart marks every old item as removed. This runs even when a reorder is
        // already in progress.
        if (clonedShoppingCart.items.isEmpty()) {
            //This case happens when  oldShoppingCart has items but new cloned cart is clean
            // which means that we are not __able__ to ReOrder any item and therefore we
            // extract all items id and notify the observers
            selectAllOldItems()
            return
        }

        // While the flag is set, later calls do nothing.
        if (!isReorderInProgress()) {
            clearList(removedItemIds)
            oldShoppingCart.items.forEach { oldMenuItem ->
                var found = false
                // The id set is a quick check before scanning for a full match on id, modifiers
                // and stock.
                if (cartItemsId.contains(oldMenuItem.id)) {
                    clonedShoppingCart.items.run {
                        forEach { clonedItem ->
                            if (clonedItem.id == oldMenuItem.id && modifiersMatch(clonedItem.modifiersIds, oldMenuItem.modifiersIds) &&
                                    !clonedItem.`is`.isOutOfStock()) {
                                found = true
                                // Stops the scan at the first fetched item that fully matches this
                                // old item.
                                return@run
                            }
                        }
                    }
                }
                if (!found) {
                    removedItemIds.add(oldMenuItem.id)
                }
            }

            setReorderInProgress(true)
            val removedIdListSize = removedItemIds.size

            // If the old cart is empty, both sizes are 0, so SelectAll is posted with an empty
            // list rather than reordering.
            if (removedIdListSize == oldShoppingCart.items.size) {
                // when all items where removed then we ask the user to ReOrderAll.

                itemsLiveData.postValue(ReOrderEvent(ReOrderEventType.SelectAll, removedItemIds))
            } else if (removedIdListSize == 0) {
                // remove not needed, reoder clean.
                reorder()
            } else {
                // if some items where removed then asks user to deal with removed items
                statusLiveData.postValue(ReOrderState.Fetched)
                itemsLiveData.postValue(ReOrderEvent(ReOrderEventType.SelectPartial, removedItemIds))
            }
            return
        }
    }

    private fun clearList(items: ArrayList<String>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
    }

    /**
     * Used both for an empty fetched cart and for an HTTP 400 from the fetch. It does not change
     * reorderInProgress.
     */
    private fun selectAllOldItems() {
        clearList(removedItemIds)
        oldShoppingCart.items.forEach { aItem ->
            removedItemIds.add(aItem.id)
        }

        itemsLiveData.postValue(ReOrderEvent(ReOrderEventType.SelectAll, removedItemIds))
    }

    private fun setBrandOnItems(items: List<Item>, brand: Brand) {
        items.forEach { item ->
            item.associateBrand = brand
        }
    }

    /*** PRESENTER BASE METHODS ***/

    override fun dispose() {
        // Cancels any fetch or delete still running; a disposed CompositeDisposable also disposes
        // anything added to it later.
        disposables.dispose()
    }

    /**
     * Clearing storage and setting ready makes reorder skip the pending-order check.
     */
    override fun reset() {
        localStorage.clear()
        ready = true
    }

    /*** INTERFACES ***/

    override fun setup(order: Order, shoppingCart: ShoppingCart, currentBrand: Brand) {
        // These lateinit fields must be set before the fetch callbacks and reorder read them.
        currentOrderDetails = order
        oldShoppingCart = shoppingCart
        this.currentBrand = currentBrand

        statusLiveData.postValue(ReOrderState.Fetching)
        val id = oldShoppingCart.id

        // A missing order type is sent as an empty string.
        disposables.add(ApiClient.instance().fetchCart(id, OrderTypeRequest(order.orderDetails.orderType ?: ""),
                object : ResponseListener<ShoppingCart?> {
                    override fun onSuccess(cart: ShoppingCart?) {
                        statusLiveData.postValue(ReOrderState.Fetched)

                        // A successful response with no cart posts NoCart right after Fetched.
                        cart?.let {
                            applyCart(cart)
                        } ?: statusLiveData.postValue(ReOrderState.NoCart)
                    }

                    override fun onNoConnection(error: Throwable?) {
                        statusLiveData.postValue(ReOrderState.Fetched)
                        statusLiveData.postValue(ReOrderState.Error)
                    }

                    override fun onResponseError(error: Throwable?) {
                        statusLiveData.postValue(ReOrderState.Fetched)
                        // Every error posts Fetched first. HTTP 400 selects all old items, other
                        // HTTP codes and non-HTTP errors give NoCart.
                        when (error) {
                            is HttpException -> {
                                when (error.code()) {
                                    HttpURLConnection.HTTP_BAD_REQUEST -> selectAllOldItems()
                                    else -> statusLiveData.postValue(ReOrderState.NoCart)
                                }
                            }
                            else -> statusLiveData.postValue(ReOrderState.NoCart)
                        }
                    }

                }))
    }

    /**
     * Compares the two items modifiers(map), returns true if their composition equals
     */
    fun modifiersMatch(map1: Map<String, Localized>, map2: Map<String, Localized>): Boolean {
        // Values are compared only by their en text. The second loop catches a key that is missing
        // from map1 while its en is null in map2, because both sides of the first comparison then
        // read null. Example: {size: Large} against {size: Large} gives true; {size: Large}
        // against {size: Small} gives false.
        return if (map1.size != map2.size) {
            false
        } else {
            try {
                for (key in map2.keys) {
                    if (map1[key]?.en != map2[key]?.en) {
                        return false
                    }
                }
                for (key in map1.keys) {
                    if (!map2.containsKey(key)) {
                        return false
                    }
                }
            } catch (e: NullPointerException) {
                return false
            }

            true
        }
    }

    /**
     * Filter a list of cart items based on matching item id's
     */
    fun filterItemsByIds(allItems: List<Item>, removedIds: ArrayList<String>): List<Item> {
        // Keeps every item whose id is in removedIds, in their original order. map is used here
        // only for its side effect.
        val returnList = mutableListOf<Item>()

        allItems.map {
            if (removedIds.contains(it.id)) {
                returnList.add(it)
            }
        }

        return returnList
    }

    @SuppressLint("CheckResult")
    override fun reorder() {
        // A stored pending order blocks the reorder unless reset has run. Clearing the flag lets
        // computeRemovedItems compare again.
        if (localStorage.getPendingOrderId() != null && !ready) {
            setReorderInProgress(false)
            statusLiveData.postValue(ReOrderState.Unchanged)
        } else {
            currentOrderDetails.refundedItems?.let { refunds ->
                if (refunds.isNotEmpty() && !hasRefundedItems) {
                    hasRefundedItems = true
                }
            }

            // The match is case-sensitive: only "delivery" stores order type 1; any other or null
            // type stores 0.
            if (currentOrderDetails.orderDetails?.orderType == "delivery".lowercase(Locale.ROOT)) {
                // delivery
                localStorage.setOrderType(1)
            } else {
                // any other order type
                localStorage.setOrderType(0)
            }

            // The current brand is attached only when the cart has no marketplace id.
            if (clonedShoppingCart.marketPlaceId == null) {
                setBrandOnItems(clonedShoppingCart.items, currentBrand)
            }

            // set restaurantID to order
            clonedShoppingCart.locationBrandId = oldShoppingCart.locationBrandId

            // Mark every option of each item as selected and record it as a chosen option
            clonedShoppingCart.items.forEach { menuItem ->
                menuItem.options.forEach { optionsGroup ->
                    optionsGroup.items.forEachIndexed { index, modifier ->
                        modifier.isSelected = true
                        // Indexes are appended, so calling reorder again adds them a second time.
                        optionsGroup.selectedOptionList.add(index)

                        if (menuItem.associateChoosenOptions == null) {
                            menuItem.associateChoosenOptions = LinkedHashMap()
                        }
                        // Options are keyed by modifier id, so a repeated id keeps only the last
                        // modifier.
                        menuItem.associateChoosenOptions?.set(modifier.id, modifier)
                    }
                }
            }

            // Every fetched item whose id is in removedItemIds is removed, including duplicates
            // that share an id with a kept item.
            val itemsToRemove = filterItemsByIds(clonedShoppingCart.items, removedItemIds)

            if (itemsToRemove.isNotEmpty()) {
                // Errors are logged and post Error.
                disposables.add(shoppingCartService.deleteItems(clonedShoppingCart.id, itemsToRemove)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { statusLiveData.postValue(ReOrderState.Error) }
                        .subscribe(Consumer<ApiResult<ShoppingCart>> { result ->
                            // if result has a body then we assume that all items where deleted successfully.
                            // therefore we update the returned cart with the remaining 'clonedShoppingCart' items
                            val remainingItems = clonedShoppingCart.items.filter { aItem ->
                                !removedItemIds.contains(aItem.id)
                            }
                            // If the response has no body, nothing is saved or posted.
                            result.body?.let { cart ->
                                with(cart) {
                                    // The server cart keeps its own fields but takes the clone's
                                    // remaining items, which carry the brand and option selections
                                    // set above.
                                    items = remainingItems

                                    localStorage.saveCart(this)
                                    statusLiveData.postValue(ReOrderState.Fetched)
                                    itemsLiveData.postValue(ReOrderEvent(ReOrderEventType.Done))
                                }
                            }
                        }, DeleteErrorLogger.instance))
            } else {
                // OPTIMIZATION CASE
                statusLiveData.postValue(ReOrderState.Fetched)
                // With nothing to delete, the prepared clone is saved without another server call.
                localStorage.saveCart(clonedShoppingCart)
                itemsLiveData.postValue(ReOrderEvent(ReOrderEventType.Done))
            }
        }
    }

    private fun setReorderInProgress(value: Boolean) {
        reorderInProgress = value
    }
}
