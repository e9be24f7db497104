/*
 * Drives an order status screen by loading an order, then its shopping cart, brand and global
 * settings, and passing each result to the view as it arrives. The chain runs loadOrder, then
 * loadCartForOrder, which calls updateOrder and loadBrandForCart and, if needed,
 * fetchBrandLocation. The shared view model holds the current order. Its state is forwarded to the
 * view only after settings have set kdsEnabled. Every subscription is added to the inherited
 * disposables.
 */
package io.ralrinia.ca.base.fragment.status

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.fragment.orderdetails.OrderDetailsPresenterImpl
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import unnamed.ApiClient
import unnamed.BrandsRepo
import unnamed.LocalStorage
import unnamed.OrderResponseListener
import unnamed.OrderStatusPresenter
import unnamed.OrderStatusView
import unnamed.PresenterBase
import unnamed.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.Observer
import android.text.TextUtils
import unnamed.onSuccess
import io.reactivex.schedulers.Schedulers

class OrderStatusPresenterImpl
    (
    orderStatusView: OrderStatusView,
    mainApplication: MainApplication,
    orderId: String?,
    private val brandsRepo: BrandsRepo,
    private val viewModel: OrderStatusViewModel,
    private val localStorage: LocalStorage
) : OrderDetailsPresenterImpl(orderStatusView, mainApplication, mainApplication.provideConfigurationManager()),
    OrderStatusPresenter {

    private val statusView: OrderStatusView = orderStatusView

    // Stays false until updateOrderView applies settings, so the state observer drops any state
    // emitted before settings arrive.
    private var kdsEnabled = false
    private var runnerAppEnabled = false

    init {
        if (orderId != null)
            loadOrder(orderId)

        // A missing or non-ShoppingCart argument gives null through as?, and the view model is
        // then left untouched.
        val cart = orderStatusView.arguments.getSerializable("order_itemKey") as? ShoppingCart
        cart?.let {
            cart.order?.let {
                viewModel.order.value = it
            }
        }

        // Bound to the view's lifecycle, so states are delivered only while the view is active.
        viewModel.state.observe(orderStatusView, Observer { state ->
            state?.let {
                if (kdsEnabled) {
                    statusView.showState(state)
                }
            }
        })

    }

    // Used only when the cart has no locationBrandId. It stores the brand's name there before
    // showing the cart.
    private fun fetchBrandLocation(cart: ShoppingCart) {
        val brandId = cart.getBrand()
        disposables.add(brandsRepo.getBrand(brandId).subscribe { res ->
            res.onSuccess {
                cart.setLocationBrandId(it?.name)
                statusView.showCart(cart)
            }
        })
    }

    private fun updateOrderView(
        settings: GlobalSettings,
        cart: ShoppingCart?,
        order: Order?,
        forceHide: Boolean
    ) {
        // The cart's order wins over the parameter, so a cart holding order A with order B passed
        // in yields A.
        val order: Order? = cart?.order ?: order

        // An order type of "pickup" gives false whatever the settings say, while "delivery" with
        // runner app enabled in settings gives true.
        runnerAppEnabled = if (order?.orderDetails?.orderType == "pickup") false else settings.isRunnerAppEnabled
        kdsEnabled = settings.isKdsEnabled

        statusView.setShowSingleTimeSlot(settings.isShowSingleTimeSlot)
        statusView.setRunnerAppEnabled(runnerAppEnabled)

        // forceHide hides the details even when KDS is enabled.
        if (kdsEnabled && !forceHide) {
            statusView.showKdsOrder(kdsEnabled, runnerAppEnabled)

            (cart?.order ?: order)?.let {
                viewModel.order.value = it
            }

        } else {
            statusView.hideDetails()
        }
    }

    private fun loadBrandForCart(cart: ShoppingCart) {
        // Without a stored location id, no request is made and brand info is never shown.
        localStorage.location?.id?.let {
            disposables.add(brandsRepo.getBrands(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResponseObserver<Any?>() {
                    override fun onNext(data: Any?) {
                        @Suppress("UNCHECKED_CAST")
                        (data as? List<Brand>)?.firstOrNull { it.id.equals(cart.brand) }?.let {
                            statusView.showBrandInfo(
                                it,
                                false,
                                cart.order?.orderDetails?.orderType == "frictionless"
                            )
                        }
                    }
                })
            )
        }
    }

    private fun loadOrder(orderId: String) {
        disposables.add(ApiClient.getInstance()
            .fetchOrder(orderId, object : OrderResponseListener<Order>() {
                // Shows and stores the order before the cart fetch, so the view is not left empty
                // while the cart loads.
                override fun onSuccess(order: Order) {
                    statusView.showOrder(order)
                    viewModel.order.value = order
                    loadCartForOrder(order)
                }
            })
        )
    }

    private fun loadCartForOrder(order: Order) {
        disposables.add(
            ApiClient.getInstance().fetchShoppingCart(
                order
                    .shoppingcart, object : ResponseListener<ShoppingCart> {
                override fun onSuccess(cart: ShoppingCart?) {
                    // Links the fetched cart back to its order, so updateOrder and the brand
                    // lookup see the order details.
                    cart?.order = order
                    cart?.let {
                        if (cart.locationBrandId != null) {
                            statusView.showCart(cart)
                        } else {
                            fetchBrandLocation(cart)
                        }
                        // Passes the cart's brand as brandId, so settings come from the cart's
                        // brand.
                        updateOrder(cart, cart.order, cart.brand, false);
                        loadBrandForCart(cart);
                    }
                }

                override fun onNoConnection(throwable: Throwable?) {
                    // Connection and response errors from the cart fetch go to the inherited
                    // errorListener.
                    errorListener.onNoConnection(throwable)
                }

                override fun onResponseError(throwable: Throwable?) {
                    errorListener.onResponseError(throwable)
                }
            })
        )
    }

    override fun updateOrder(cart: ShoppingCart?, order: Order?, brandId: String, forceHide: Boolean) {
        // An empty or null brandId skips all settings work.
        if(!TextUtils.isEmpty(brandId)) {
            // Cached settings render at once, and the fetched ones render again, so
            // updateOrderView can run twice.
            val settings = localStorage.getGlobalSettings(brandId)
            settings?.let { updateOrderView(it, cart, order, forceHide) }
            disposables.add(
                ApiClient.getInstance().fetchGlobalSettings(
                    brandId,
                    object : ResponseListener<GlobalSettings> {
                        override fun onSuccess(settings: GlobalSettings?) {
                            settings?.let {
                                updateOrderView(settings, cart, order, forceHide)
                            }
                        }

                        // Fetch failures are ignored, so the view keeps whatever the cached
                        // settings produced.
                        override fun onNoConnection(throwable: Throwable?) {}
                        override fun onResponseError(throwable: Throwable?) {}
                    }
                )
            )
        }
    }

    // The presenter serves as its own contract.
    override val contract: PresenterBase
        get() = this
}
