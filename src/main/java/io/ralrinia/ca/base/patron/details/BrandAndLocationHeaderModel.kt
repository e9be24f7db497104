/*
 * Supplies a brand or marketplace name and a numeric header state for an order header. On resume
 * it takes one of three paths. Brand-only mode posts state 4 and a name at once. With neither flag
 * set, it can fetch an order by id and then its cart. Otherwise it loads the cart of the order
 * attached to the given cart. A cart load chooses state 2 or 3 from the requested date, then
 * resolves the name through updateBrandName, which also runs on network failures. Requests are
 * kept in a CompositeDisposable that is disposed on ON_DESTROY.
 */
package io.ralrinia.ca.base.patron.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.networks.ResponseListenerAdapter
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.MarketPlace
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.utils.TimeUtils
import io.reactivex.disposables.CompositeDisposable
import unnamed.ApiClient
import unnamed.HeaderModel
import unnamed.MarketplaceLocalRepo
import unnamed.ResponseSuccessListener
import java.time.Instant

class BrandAndLocationHeaderModel(
    lifecycleOwner: LifecycleOwner,
    private val shoppingCart: ShoppingCart?,
    private val orderId: String?,
    private val isBrandOnly: Boolean,
    private var isDateFuture: Boolean,
    private var isCartPending: Boolean,
    private val shouldLoadOrder: Boolean,
    private val brand: Brand?,
    private val marketplaceLocalRepo: MarketplaceLocalRepo
) : HeaderModel {

    /**
     * Set on a successful cart load or from the passed cart; updateBrandName reads its
     * marketPlaceId and meta label.
     */
    private var order: Order? = null

    private var disposables = CompositeDisposable()

    override val brandName = MutableLiveData<String>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun dispose() {
        disposables.dispose()
    }

    override val headerState: MutableLiveData<Int> = MutableLiveData()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun fetchOrderById(orderId: String) {

        disposables.add(
            ApiClient
                .getInstance()
                .getOrderById(orderId, object :
                    ResponseSuccessListener<Order> {
                    override fun onSuccess(data: Order) {
                        loadShoppingCart(data)
                    }
                })
        )

    }

    private fun loadShoppingCart(orderToLoad: Order) {


        disposables.add(
            ApiClient
                .getInstance()
                .getShoppingCart(orderToLoad.shoppingcart,
                    // Every callback is overridden here; the adapter only backs the delegation.
                    object : ResponseListener<ShoppingCart?> by ResponseListenerAdapter<ShoppingCart?>() {
                        override fun onSuccess(cart: ShoppingCart?) {
                            // The order is stored before the null check, so a null cart still
                            // resolves the name from this order.
                            order = orderToLoad
                            cart?.let {
                                it.order = orderToLoad
                                // The cart's marketplace id is copied onto the order because
                                // updateBrandName looks for it only on the order.
                                if (!it.marketPlaceId.isNullOrEmpty()) {
                                    it.order.marketPlaceId = it.marketPlaceId
                                }
                                // If the order has a requested date and comparismLogic returns
                                // true for it against the current instant, the header moves to
                                // state 2 with the future flag set. Otherwise, including when no
                                // date is set, it moves to state 3 as pending.
                                if (it.order.requestedDate != null
                                    && TimeUtils
                                        .comparismLogic(
                                            it.order.requestedDate,
                                            Instant.now().toString(),
                                            null
                                        )
                                ) {
                                    isCartPending = false
                                    isDateFuture = true
                                    headerState.postValue(2)
                                } else {
                                    isDateFuture = false
                                    isCartPending = true
                                    headerState.postValue(3)
                                }
                                updateBrandName()
                            } ?: run {
                                updateBrandName()
                            }
                        }

                        override fun onNoConnection(t: Throwable?) {
                            updateBrandName()
                        }

                        override fun onResponseError(throwable: Throwable?) {
                            updateBrandName()
                        }

                    }))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

        // Brand-only mode makes no network calls; a brand that has a marketplace id shows the
        // marketplace name instead of its own name.
        if (isBrandOnly) {
            headerState.postValue(4)
            if (brand?.marketPlaceId.isNullOrEmpty()) {
                brandName.postValue(brand?.name ?: "")
            } else {
                brandName.postValue(brand?.marketPlaceName?.toString() ?: "")
            }
        } else if (!isDateFuture && !isCartPending) {
            // With neither flag set, nothing loads unless shouldLoadOrder is true and an order id
            // was given.
            if (shouldLoadOrder) orderId?.let { fetchOrderById(orderId) }
        } else {
            order = shoppingCart?.order
            // An order without its own cart id takes the passed cart's id, so loadShoppingCart can
            // request that cart.
            if (order?.shoppingcart.isNullOrEmpty()) {
                order?.shoppingcart = shoppingCart?.id
            }
            order?.let { loadShoppingCart(it) }
        }
    }

    private fun updateBrandName() {
        // Without a marketplace id, the cart's locationBrandId is shown. Otherwise the local
        // marketplace repo is tried first, then the order's meta label, then an empty string.
        if (order?.marketPlaceId.isNullOrEmpty()) {
            brandName.postValue(shoppingCart?.locationBrandId ?: "")
        } else {
            var marketPlace: MarketPlace? =
                marketplaceLocalRepo.getMarketPlace(order?.marketPlaceId ?: "")
            if (marketPlace != null) {
                brandName.postValue(marketPlace.name.toString())
            } else {
                brandName.postValue(
                    order?.meta?.marketPlaceLabel?.toString() ?: ""
                )
            }
        }
    }
}
