/*
 * Drives the checkout screen: it loads the payment cards that fit the cart, tracks whether Google
 * Pay can be offered, and turns the user's choice into a placed order. loadCheckout reads the
 * cart, user and payment config from cacheManager, sets theBrand, theCart and hasMarketPlace, then
 * starts two async paths: prepareCheckout asks checkoutRepo for cards, and an isReadyToPay
 * subscription checks the wallet. checkout builds a CreateOrder from the cart and
 * mobileServiceModel, then either places it directly or first applies a discount request. The
 * Google Pay path is different: the order waits in pendingOrder until onGooglePaySuccess completes
 * it. loadCheckout must run before checkout or updateWalletState, because both read the lateinit
 * theBrand.
 */
package io.ralrinia.ca.base.patron.checkout

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.network.v2order.MarketPlaceTimeSlotRequestDTO
import io.ralrinia.ca.base.network.v2order.Station
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.loyalty.LoyaltyResponseError
import io.ralrinia.compasswidget.responses.dh2.loyalty.OrderPockitPointRequest
import io.ralrinia.compasswidget.responses.dh2.loyalty.RewardPoint
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanOrder
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import io.ralrinia.compasswidget.responses.dh2.order.CreateGooglePayOrder
import io.ralrinia.compasswidget.responses.dh2.order.CreateOrder
import io.ralrinia.compasswidget.responses.dh2.order.CreditCard
import io.ralrinia.compasswidget.responses.dh2.order.Details
import io.ralrinia.compasswidget.responses.dh2.order.Token
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Payment
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DigitalWallet
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.MealSwipeRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.responses.dh2.user.User
import io.ralrinia.compasswidget.utils.BrandUtils

import java.util.Currency
import java.util.Locale

import unnamed.ApiError
import unnamed.ApiException
import unnamed.Logger as AppLog
import unnamed.CartSession
import unnamed.CheckoutPresenter
import unnamed.CheckoutRepository
import unnamed.CheckoutView
import io.reactivex.disposables.CompositeDisposable
import unnamed.GooglePayItem
import unnamed.GooglePayResult
import unnamed.GooglePayService
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import unnamed.LocalBrandRepository
import unnamed.LocalStorage
import unnamed.MobileServiceModel
import unnamed.OrderItemModel
import unnamed.PaymentCardsBinder
import unnamed.PresenterBase
import unnamed.ResourceStatus
import unnamed.ResponseCallback
import unnamed.RewardPointCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import androidx.lifecycle.Lifecycle
import unnamed.allBrandIds

/**
 * Receives its cart, user, config and selection state through cacheManager and localStorage, its
 * timeslot and delivery fields through mobileServiceModel, and its network calls through
 * checkoutRepo, googlePayService and localBrandRepo; results go back to mainView.
 */
class CheckoutFragmentPresenterImpl(
    private val cacheManager: CartSession,
    private val localStorage: LocalStorage,
    private val mainView: CheckoutView,
    private val checkoutRepo: CheckoutRepository,
    private val orderItemModel: OrderItemModel,
    private val googlePayService: GooglePayService,
    private val mobileServiceModel: MobileServiceModel,
    private val localBrandRepo: LocalBrandRepository
) : CheckoutPresenter, PresenterBase {

    /**
     * Set by loadCheckout only when the cart and its first item's brand are non-null; checkout and
     * updateWalletState read it, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var theBrand: Brand

    /**
     * The order built by checkout's Google Pay branch, held while the payment sheet is open;
     * onGooglePaySuccess consumes it and clears it only once a token is present.
     */
    private var pendingOrder: CreateOrder? = null
    /**
     * Set together with theBrand in loadCheckout; the card callbacks use it to find the brand id
     * passed to loadBrandsForLocation.
     */
    private lateinit var theCart: ShoppingCart
    /**
     * Shared by every submitDiscountRequest call in flight; it counts consecutive failures and
     * goes back to 0 after a success or once the retry limit is reached.
     */
    private var retryCount: Int = 0
    /**
     * The most recent card lists from a repository callback; it stays null until one arrives, and
     * in that case updateWalletState sees no cards.
     */
    private var paymentCards: MealPlanWithPaymentCard? = null
    /**
     * True when the first cart item's brand has a marketPlaceId; it changes the order's brand
     * fields, the time-slot stations and which repository call loads the cards.
     */
    private var hasMarketPlace: Boolean = false

    /**
     * Holds the Rx subscriptions started here so onDestroy can cancel them; the callback objects
     * passed to checkoutRepo are not part of this container.
     */
    private val disposables = CompositeDisposable()
    /**
     * Receives the cart's meal swipe request after each successful discount; postValue allows the
     * post from any thread.
     */
    private var mealSwipeRequests: MutableLiveData<MealSwipeRequest> = MutableLiveData()

    init {
        // Registering with the view's lifecycle is what lets the @OnLifecycleEvent method below
        // receive ON_DESTROY.
        mainView.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After dispose, RxJava's CompositeDisposable also disposes any subscription added later,
        // so wallet checks started after destroy never deliver.
        disposables.dispose()
    }

    /**
     * Sets up the screen state, then starts loading cards and checking the wallet; no result is
     * returned and the UI is updated later from callbacks.
     */
    override fun loadCheckout() {
        val cart = cacheManager.cart
        val user = cacheManager.user
        val config = cacheManager.paymentConfig
        val payment = config?.payment

        val items = cart?.items
        // The brand comes from the first cart item, so an empty item list gives a null brand, just
        // like a missing cart.
        val brand: Brand? = when {
            cart == null -> null
            items == null -> null
            else -> items.firstOrNull()?.associateBrand
        }

        // check if cart is valid
        if (cart != null && brand != null) {
            // brand
            this.theBrand = brand

            // cart
            this.theCart = cart

            // A missing user or payment config, or an empty cart, still leaves theBrand and
            // theCart set but starts no loading.
            if (user != null && payment != null && cart.items.size > 0) {
                // This reads the same first item as brand above, so it amounts to
                // brand.marketPlaceId != null.
                hasMarketPlace = cart.items.firstOrNull()?.associateBrand?.marketPlaceId != null

                // Any status other than the NA value counts as available, whatever else BrandUtils
                // reports.
                val canPickUp = BrandUtils.getPickUpStatus(brand) != BrandUtils.PICKUP_NA
                val canDeliver = BrandUtils.getDeliveryStatus(brand) != BrandUtils.DELIVERY_NA

                val orderPockitPointRequest = OrderPockitPointRequest()
                // Points are asked for on the pre-tax amount: a total of 12.50 with 1.00 tax sends
                // 11.50.
                orderPockitPointRequest.orderAmount = (
                        cart.orderTotalAmount - cart.orderTaxesAmount
                        )
                orderPockitPointRequest.items = cart.items
                // This same object is later checked as mealPlanPublicConfig in prepareCheckout,
                // and its mealplan[0].id becomes the tender id there.
                val publicConfig = cacheManager.publicConfig

                // The cart goes in twice, as the nullable cart and as shoppingCart; only
                // shoppingCart is passed on to prepareCheckout.
                checkPaymentAndSubmit(
                    cart, payment, publicConfig, cart, canPickUp,
                    canDeliver, user, orderPockitPointRequest
                )
            }
        }
    }

    /**
     * Runs after a successful createOrder or createGooglePayOrder: it tells the view, then wipes
     * the cached checkout state so the next checkout starts empty.
     */
    private fun onOrderLoaded(order: Order) {
        // An exception thrown by the view is swallowed so that the cache clearing below still
        // runs.
        try {
            mainView.onOrderPlaced(order)
        } catch (e: Exception) {

        }

        // Saving null drops the cart, which checkout and submitDiscountRequest then treat as
        // absent.
        cacheManager.saveCart(null)
        cacheManager.clearSelectedPaymentId()
        cacheManager.clearOrderSelection()

        // The timeslot and delivery instructions live in localStorage, not in cacheManager, so
        // they are cleared separately.
        localStorage.clearSelectedTimeslot()
        localStorage.clearDeliveryInstructions()
        cacheManager.clearTipSelection()
        cacheManager.clearPromoCode()
        cacheManager.clearDeliveryDetails()
        cacheManager.clearCheckoutCache()
    }

    /**
     * Here id is a brand id; the location id comes from localStorage.selectedLocation, and when
     * there is no location or id nothing happens.
     */
    private fun loadBrandsForLocation(id: String) {
        val location: Location? = localStorage.selectedLocation
        location?.id?.let {
            // The brand fetch runs on the io scheduler and its result is delivered on the Android
            // main thread, so the view calls below happen on the UI thread.
            disposables.add(
                localBrandRepo.getBrands(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        Consumer { brands ->
                            val matchedBrands = brands.filter { brand -> brand.id == id }
                            // Only brands whose id equals the requested id go to the binder,
                            // together with the three card lists from the last repository result.
                            val cardsBinder = PaymentCardsBinder(
                                matchedBrands,
                                paymentCards?.mealPlanDetails,
                                paymentCards?.exactCardResponseList,
                                paymentCards?.freedomCardList
                            )
                            cardsBinder.bind()
                            // The callers already showed paymentCards; this shows them again after
                            // bind() has run.
                            mainView.showPaymentCards(paymentCards)
                        },
                        Consumer {
                            // A failed brand load is only logged; the cards the caller already
                            // showed stay on screen.
                            AppLog.error(it)
                        }
                    )
            )

        }

    }

    /**
     * Restores the busy UI after a failed call; only an ApiException is turned into an ApiError
     * for display, and other throwables just re-enable the button.
     */
    private fun handleError(e: Throwable) {
        mainView.hideLoading()
        mainView.enablePlaceOrder()
        if (e is ApiException) {
            val error = ApiError.from(e)
            mainView.showError(error)
        }

    }

    /**
     * Two steps: it applies a discount with a DigitalWallet to the cart, saves the returned cart,
     * and only then creates the Google Pay order.
     */
    private fun submitGooglePayOrder(order: CreateGooglePayOrder) {
        val discountRequest = DiscountRequest()

        val user = cacheManager.auth
        // With no email or no cached cart it returns before any request is sent.
        val email = user?.profile?.email ?: return
        val shoppingCart = cacheManager.cart ?: return

        discountRequest.mealPlan = null
        discountRequest.creditCard = null
        discountRequest.email = email
        discountRequest.digitalWallet = DigitalWallet()
        discountRequest.mealSwipeRequest = shoppingCart.paymentMethods?.mealSwipeRequest

        checkoutRepo.applyDiscount(discountRequest, shoppingCart.id, object : ResponseCallback<ShoppingCart> {
            override fun onSuccess(data: ShoppingCart) {
                // The returned cart is saved through the application-wide cache manager from
                // MainApplication.getCacheManager().
                MainApplication.getCacheManager().saveCart(data)
                checkoutRepo.createGooglePayOrder(order, object : ResponseCallback<Order> {
                    override fun onSuccess(data: Order) {
                        onOrderLoaded(data)
                    }

                    override fun onError(error: Throwable) {
                        handleError(error)
                    }
                })
            }

            // A failed discount stops the flow here; createGooglePayOrder is not called, and
            // unlike submitDiscountRequest there is no retry.
            override fun onError(error: Throwable) {
                mainView.hideLoading()
                mainView.enablePlaceOrder()
                if (error is ApiException) {
                    val errors = ApiError.from(error)
                    mainView.showError(errors)
                }
            }
        })
    }

    /**
     * A single attempt: success runs onOrderLoaded and failure runs handleError.
     */
    private fun placeOrder(order: CreateOrder) {
        checkoutRepo.createOrder(order, object : ResponseCallback<Order> {
            override fun onSuccess(data: Order) {
                onOrderLoaded(data)
            }

            override fun onError(error: Throwable) {
                handleError(error)
            }
        })
    }

    /**
     * Builds a CreateOrder from the cached cart, the brand flags and mobileServiceModel, then
     * dispatches on the selected payment type; only the Google Pay branch is asynchronous before
     * the order call.
     */
    override fun checkout(selected: List<PaymentItemModel>) {
        val timeslot = mobileServiceModel.selectedTimeslot
        val brand = theBrand
        // Null counts as false, so scan-and-go applies only when the flag is exactly true.
        val scanAndGo = brand.`is`?.scanAndGoSupported == true
        // Delivery is chosen only for serviceType 1 with scan-and-go off; scan-and-go wins over
        // delivery.
        val delivery = (cacheManager.serviceType == 1 && !scanAndGo)
        val destination = mobileServiceModel.destination
        val contactNumber = mobileServiceModel.contactNumber
        val instructions = mobileServiceModel.instructions
        mainView.disablePlaceOrder()
        // new order
        val order = CreateOrder()
        // This reads the freshly cached cart rather than theCart, so payment or discount updates
        // saved since loadCheckout are included.
        val cart: ShoppingCart? = MainApplication.getCacheManager().cart
        cart?.items?.isEmpty()
        when {
            cart == null -> {
                return
            }
            cart.items.isEmpty() -> {
                return
            }
            else -> {
                order.brand = cart.brand
                order.shoppingCart = cart.id
                // In a marketplace the order's brand becomes the first item's associated brand,
                // and that brand's marketPlaceId is added.
                if (hasMarketPlace) {
                    order.brand = cart.items.first().associateBrand.id
                    order.marketPlaceId = cart.items.first().associateBrand.marketPlaceId
                }
                // details
                val details = Details()
                // Scan-and-go orders carry no contact, destination, instructions, duration or
                // requested date.
                if (!scanAndGo) {
                    details.contactNumber = contactNumber
                    details.destination = destination
                    details.instructions = instructions
                    // duration and requestedDate are set only when a timeslot and that field
                    // exist; otherwise they keep their defaults.
                    timeslot?.duration?.let {
                        details.duration = it
                    }
                    timeslot?.startTime?.let {
                        order.requestedDate = it
                    }
                }

                // set user name
                val account = cacheManager.user
                // First and last name are joined with one space, e.g. first "A" and last "B" give
                // "A B".
                account?.name?.let {
                    details.name = it.first + " " + it.last
                }

                when {
                    scanAndGo -> details.orderType = "scan_and_go"
                    delivery -> details.orderType = "delivery"
                    else -> details.orderType = "pickup"
                }

                order.details = details

                // customer
                order.customer = cacheManager.auth.userId
                // An empty list means no payment is attempted and the method ends after filling in
                // the order.
                if (selected.isNotEmpty()) {
                    // The choice comes from the cached selected payment id, or falls back to the
                    // first enabled and verified item; a null result also ends the method.
                    val selectedPaymentMethod = selectPaymentMethod(selected)
                    selectedPaymentMethod?.let {
                        // Dispatch is on the runtime type; an unrecognised type does nothing.
                        when (it) {
                            is Tender -> {
                                // meal plan
                                val mealPlanOrder = MealPlanOrder()
                                // The tender's id becomes the tender, and the meal plan id comes
                                // from the brand's public config, falling back to the private one;
                                // an empty mealplans list makes first() throw
                                // NoSuchElementException rather than fall back.
                                mealPlanOrder.tender = it.id
                                // meal plan brand
                                mealPlanOrder.id =
                                    cart.items.first().associateBrand.config.let { config ->
                                        config?.publicConfig?.mealplans?.first()?.id
                                            ?: config?.privateConfig?.mealplans?.first()?.id
                                    }
                                mealPlanOrder.name = it.name
                                order.mealPlan = mealPlanOrder
                                // A cart that already has a payment attached is ordered directly;
                                // otherwise the discount is applied first, and passing the order
                                // makes its success call placeOrder.
                                if (cart.isPaymentMethodAttached()) {
                                    placeOrder(order)
                                } else {
                                    submitDiscountRequest(
                                        mealPlanOrder.tender,
                                        mealPlanOrder.name,
                                        true,
                                        order
                                    )
                                }
                            }

                            is PaymentMethod -> {
                                // exact
                                order.setPayment(it.token)
                                // Exact cards send their last4 and cardType to the discount
                                // request as a card (isMealPlan false).
                                if (cart.isPaymentMethodAttached()) {
                                    placeOrder(order)
                                } else {
                                    submitDiscountRequest(
                                        it.last4, it.cardType, false, order
                                    )
                                }
                            }

                            is Datum -> {
                                // freedom pay
                                order.setPayment(it.token)
                                if (cart.isPaymentMethodAttached()) {
                                    placeOrder(order)
                                } else {

                                    // Freedom Pay cards use the last four characters of the
                                    // nickname as last4, e.g. nickname "Visa 4242" gives "4242".
                                    submitDiscountRequest(
                                        it.nickname.takeLast(4), it.cardType, false, order
                                    )
                                }
                            }

                            is GooglePayItem -> {
                                // Readiness is checked again before each Google Pay payment; the
                                // stream can emit LOADING before a SUCCESS or ERROR.
                                disposables.add(
                                    googlePayService.isReadyToPay().subscribe({ walletData ->
                                        when (walletData.status) {
                                            ResourceStatus.SUCCESS -> {
                                                if (walletData.data == true) {
                                                    // Kept so onGooglePaySuccess can finish this order
                                                    // once a token arrives.
                                                    pendingOrder = order

                                                    // The !! throws a NullPointerException when the
                                                    // brand's address or country is null.
                                                    val brandCountry = cart.items.first().associateBrand?.address?.country!!.uppercase()

                                                    // One locale is built per ISO country so the brand
                                                    // country can be matched as either a 2-letter or a
                                                    // 3-letter code.
                                                    val allLocales = Locale.getISOCountries().map { country -> Locale("", country) }

                                                    val iso3ToLocale = allLocales.associateBy({ it.isO3Country.uppercase(it) }) { it }

                                                    // A 2-letter match is tried first, then the 3-letter
                                                    // map: "US" matches directly, while "USA" misses the
                                                    // first lookup and is found in iso3ToLocale; when
                                                    // neither matches, no payment is requested.
                                                    val locale = allLocales.firstOrNull { it.country == brandCountry } ?: iso3ToLocale[brandCountry]
                                                    locale?.let {
                                                        // The currency is derived from the country, e.g. the
                                                        // US locale gives "USD", and it is sent along with
                                                        // the country's 2-letter code.
                                                        val currency = Currency.getInstance(it).currencyCode
                                                        googlePayService.requestPayment(
                                                            cart.total.amount,
                                                            it.country,
                                                            currency
                                                        )
                                                    }
                                                } else {
                                                    // not allowed
                                                    mainView.hideLoading()
                                                    mainView.enablePlaceOrder()
                                                }
                                            }
                                            // Any problem reported by the readiness stream hands
                                            // control back to the user.
                                            ResourceStatus.ERROR -> {
                                                mainView.hideLoading()
                                                mainView.enablePlaceOrder()
                                            }
                                            ResourceStatus.LOADING -> {
                                                mainView.showLoading()
                                                mainView.disablePlaceOrder()
                                            }
                                        }
                                    }, { e ->
                                        AppLog.tag(javaClass.simpleName).error(e)
                                        mainView.hideLoading()
                                        mainView.enablePlaceOrder()
                                    })
                                )
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the UI is restored; pendingOrder keeps the cancelled order until the next Google Pay
     * checkout replaces it.
     */
    override fun onGooglePayCancelled() {
        mainView.hideLoading()
        mainView.enablePlaceOrder()
    }

    /**
     * The same instance is returned every time, so observers keep getting values from later
     * discounts.
     */
    override fun getMealSwipeRequests(): MutableLiveData<MealSwipeRequest> {
        return mealSwipeRequests
    }

    /**
     * Re-checks readiness and rebuilds the wallet option and selection through updateWalletState.
     */
    override fun switchToNativeMobilePayment() {
        checkGooglePayReady()
    }

    /**
     * No order is passed, so a successful discount calls onCartUpdated instead of placing an
     * order.
     */
    override fun applyPaymentMethod(tenderId: String?, cardType: String?, isMealPlan: Boolean) {
        submitDiscountRequest(tenderId, cardType, isMealPlan)
    }

    override fun updateTotal(totalItemPrice: String) {
        // The tip is read from orderItemModel at call time and passed on with the caller's total
        // string.
        val tip = orderItemModel.tip
        mainView.updateTotals(tip, totalItemPrice)
    }

    override fun refreshWalletState() {
        checkGooglePayReady()
    }

    private fun setRetryCountValue(value: Int) {
        // Negative values are ignored, so the counter cannot go below zero.
        if (value >= 0) {
            retryCount = value
        }
    }

    /**
     * Any status other than SUCCESS, including LOADING, is handled as an unsupported wallet until
     * a SUCCESS with true data arrives.
     */
    private fun checkGooglePayReady() {
        disposables.add(
            googlePayService.isReadyToPay().subscribeNext { walletData ->
                when (walletData.status) {
                    ResourceStatus.SUCCESS -> {
                        if (walletData.data == true) {
                            // ready
                            updateWalletState(true)
                        } else {
                            // not allowed
                            updateWalletState(false)
                        }
                    }
                    else -> updateWalletState(false)
                }
            }
        )
    }

    /**
     * Completes the order stored by checkout; without a pending order, card type, last four or
     * token it does nothing and pendingOrder stays set.
     */
    override fun onGooglePaySuccess(paymentData: PaymentData) {
        // fetch the token
        val parsed = GooglePayResult.from(paymentData)
        val order = pendingOrder
        val type = parsed.cardType
        val last4 = parsed.lastFour
        if (order != null && type != null && last4 != null) {
            val token: Token? = parsed.token
            if (token != null) {
                // Cleared first, so a repeated success callback cannot submit the same order
                // twice.
                pendingOrder = null
                // update cart with google pay token
                val jsonToken = Gson().toJson(token)
                order.setPayment(jsonToken)
                val cart = cacheManager.cart
                cart?.let {
                    val payment = Payment()
                    val creditCard = CreditCard()
                    creditCard.cardType = type
                    creditCard.last4 = last4
                    payment.creditCard = creditCard
                    payment.token = jsonToken
                    // finish up
                    cart.payment = payment
                }

                // When the cache holds no cart, this call saves null.
                cacheManager.saveCart(cart)
                // finalize
                val googlePayOrder = CreateGooglePayOrder()
                googlePayOrder.setPayment(token)
                googlePayOrder.setCustomer(order.customer)
                googlePayOrder.setBrand(order.brand)
                // As in checkout, a marketplace order takes its brand and marketPlaceId from the
                // first item of the cart just saved.
                if (hasMarketPlace) {
                    googlePayOrder.setBrand(cacheManager.cart.items.first().associateBrand.id)
                    googlePayOrder.marketPlaceId =
                        cacheManager.cart.items.first().associateBrand.marketPlaceId
                }

                // The date, cart, details and meal plan are copied from the pending order so the
                // Google Pay order matches what checkout built.
                googlePayOrder.setRequestedDate(order.requestedDate)
                googlePayOrder.setShoppingCart(order.shoppingCart)
                googlePayOrder.details = order.details
                googlePayOrder.mealPlan = order.mealPlan
                // The discount is applied first, then the order is created; see
                // submitGooglePayOrder.
                submitGooglePayOrder(googlePayOrder)
            }
        }
    }

    override fun onGooglePayError(status: Status) {
        // The status is only logged at debug level before the UI is restored.
        val logger = AppLog.tag(CheckoutFragmentPresenterImpl::class.java.simpleName)
        logger.debug(status.toString())
        mainView.hideLoading()
        mainView.enablePlaceOrder()
    }

    /**
     * Gathers cards from four sources (exact payment methods, exact meal plan tenders, Freedom Pay
     * data and meal plan tenders) and uses them to decide whether Google Pay is offered, selected
     * or replaced by a no-payment notice.
     */
    private fun updateWalletState(walletSupported: Boolean) {
        val cards = arrayListOf<PaymentItemModel>()
        paymentCards?.let {
            it.exactCardResponseList?.let { exactCardResponse ->
                exactCardResponse.paymentMethods?.let { paymentMethods ->
                    paymentMethods.forEach { paymentItem ->
                        cards.add(paymentItem)
                    }

                }
                exactCardResponse.mealPlanTenderList?.let { tenderList ->
                    tenderList.forEach { tenderItem ->
                        cards.add(tenderItem)
                    }
                }
            }
            it.freedomCardList?.let { freedomCardList ->
                freedomCardList.data?.let { data ->
                    data.forEach { datumItem ->
                        cards.add(datumItem)
                    }
                }

            }

            it.mealPlanDetails?.let { mealPlanDetails ->
                mealPlanDetails.tenders?.let { tenders ->
                    tenders.forEach { tenderItem ->
                        cards.add(tenderItem)
                    }
                }
            }
        }

        // Only cards that are both enabled and verified count toward the decisions below.
        val enabledCards = cards.filter { item -> item.isEnabled && item.isVerified }



        if (walletSupported) {
            // Google Pay is shown but disabled when the brand's private config lists
            // WALLET_TYPE_GOOGLE among the excluded digital wallets; no config means nothing is
            // excluded.
            val digitalWallets = theBrand.config?.privateConfig?.excluded_payment_methods?.digital_wallet_pay
                ?: emptyList()
            val showGooglePay = !digitalWallets.contains(DiscountRequest.WALLET_TYPE_GOOGLE)

            val wallet = GooglePayItem()
            wallet.isEnabled = showGooglePay
            mainView.addGooglePayOption(wallet)
            // wallet
            val selected = cacheManager.selectedPaymentId
            // Google Pay is selected when it is the stored choice, or when nothing is stored, no
            // card is enabled and the wallet is allowed; e.g. no stored id with 0 enabled cards
            // selects it, while no stored id with 2 enabled cards selects nothing and shows no
            // notice.
            if ((selected == null && enabledCards.isEmpty() && showGooglePay) ||
                selected == "GOOGLE PAY"
            ) {
                mainView.selectGooglePay()
            } else {
                if (enabledCards.isEmpty()) {
                    mainView.showNoPaymentMethods()
                }
            }
        } else {
            // Without wallet support, the notice depends only on whether any card is enabled and
            // verified.
            if (enabledCards.isEmpty()) {
                mainView.showNoPaymentMethods()
            }
        }
    }

    /**
     * Loads cards for a marketplace cart without Freedom Pay, sending the deduplicated stations;
     * only onMealPlanWithPaymentCard and onNoConnection change the UI, and the other outcomes are
     * only logged.
     */
    private fun fetchRewardPointsWithTimeSlot(
        tenderId: String?,
        selectedBrandId: String?,
        marketPlaceTimeSlot: MarketPlaceTimeSlotRequestDTO,
        canPickUp: Boolean,
        canDeliver: Boolean,
        hasMarketPlace: Boolean,
        userId: String?,
        userEmail: String?,
        orderPockitPointRequest: OrderPockitPointRequest
    ) {
        checkoutRepo.getMarketPlaceMealPlanPaymentCards(
            tenderId,
            selectedBrandId,
            marketPlaceTimeSlot,
            canPickUp,
            canDeliver,
            hasMarketPlace,
            userId,
            userEmail,
            orderPockitPointRequest,
            object : RewardPointCallback<RewardPoint?> {
                override fun onLoyaltyResponseError(loyaltyResponseError: LoyaltyResponseError?) {
                    AppLog.debug("onLoyaltyResponseError")
                }

                override fun onNoConnection(noConnection: Throwable?) {
                    mainView.showNoConnection()
                }

                // The cards are stored and shown at once, then loadBrandsForLocation binds them to
                // the cart's first brand; when the cart yields no brand id, an empty id is passed.
                override fun onMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard?) {
                    paymentCards = mealPlanWithPaymentCard
                    loadBrandsForLocation(theCart.allBrandIds().firstOrNull()?.id ?: "")
                    mainView.showPaymentCards(mealPlanWithPaymentCard)
                }

                override fun onLoyaltyNotSupported() {
                    AppLog.debug("onLoyaltyNotSupported")
                }

                override fun onMealPlanWithPaymentCardFail() {
                    AppLog.debug("onMealPlanWithPaymentCardFaill")
                }

                override fun onSuccess(response: RewardPoint?) {
                    AppLog.debug("onSuccess of rewardPoint")
                }

                override fun onResponseError(responseError: Throwable?) {
                    AppLog.debug("onLoyaltyResponseError")
                }

                override fun onUserNotEnrolled() {
                    AppLog.debug("onUserNotEnrolled")
                }

            }
        )
    }

    /**
     * Loads cards for a non-marketplace cart with Freedom Pay, sending the Freedom Pay id and the
     * cart's menu; its callbacks match fetchRewardPointsWithTimeSlot's.
     */
    private fun fetchRewardPointsWithMenu(
        tenderId: String?,
        freedomPayId: String?,
        selectedBrandId: String?,
        selectedMenuId: String?,
        canPickUp: Boolean,
        canDeliver: Boolean,
        hasMarketPlace: Boolean,
        userId: String?,
        userEmail: String?,
        orderPockitPointRequest: OrderPockitPointRequest
    ) {
        checkoutRepo.getFreedomPayPaymentCards(
            tenderId,
            freedomPayId,
            selectedBrandId,
            selectedMenuId,
            canPickUp,
            canDeliver,
            hasMarketPlace,
            userId,
            userEmail,
            orderPockitPointRequest,
            object : RewardPointCallback<RewardPoint?> {

                // The same steps as the time-slot callback: store, show, then bind brands for the
                // first brand id.
                override fun onMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard?) {
                    paymentCards = mealPlanWithPaymentCard
                    loadBrandsForLocation(theCart.allBrandIds().firstOrNull()?.id ?: "")
                    mainView.showPaymentCards(mealPlanWithPaymentCard)
                }

                override fun onLoyaltyNotSupported() {
                    AppLog.debug("onLoyaltyNotSupported")
                }

                override fun onUserNotEnrolled() {
                    AppLog.debug("onUserNotEnrolled")
                }

                override fun onMealPlanWithPaymentCardFail() {
                    AppLog.debug("onMealPlanWithPaymentCardFail")
                }

                override fun onSuccess(response: RewardPoint?) {
                    AppLog.debug("onSuccess of rewardPoint")
                }

                override fun onNoConnection(noConnection: Throwable?) {
                    mainView.showNoConnection()
                }

                override fun onLoyaltyResponseError(loyaltyResponseError: LoyaltyResponseError?) {
                    AppLog.debug("onLoyaltyResponseError")
                }

                override fun onResponseError(responseError: Throwable?) {
                    AppLog.debug("onLoyaltyResponseError")
                }
            }
        )
    }

    /**
     * Loads cards for a non-marketplace cart without Freedom Pay, sending brand and menu; its
     * callbacks match those above.
     */
    private fun fetchRewardPointsForMealPlan(
        tenderId: String?,
        selectedBrandId: String?,
        selectedMenuId: String?,
        canPickUp: Boolean,
        canDeliver: Boolean,
        hasMarketPlace: Boolean,
        userId: String?,
        userEmail: String?,
        orderPockitPointRequest: OrderPockitPointRequest
    ) {
        return checkoutRepo.getMealPlanPaymentCards(
            tenderId,
            selectedBrandId,
            selectedMenuId,
            canPickUp,
            canDeliver,
            hasMarketPlace,
            userId,
            userEmail,
            orderPockitPointRequest,
            object : RewardPointCallback<RewardPoint?> {
                override fun onLoyaltyResponseError(loyaltyResponseError: LoyaltyResponseError?) {
                    AppLog.debug("onLoyaltyResponseError")
                }

                override fun onNoConnection(noConnection: Throwable?) {
                    mainView.showNoConnection()
                }

                // The same steps: store the cards, start the brand lookup, show the cards.
                override fun onMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard?) {
                    paymentCards = mealPlanWithPaymentCard
                    loadBrandsForLocation(theCart.allBrandIds().firstOrNull()?.id ?: "")
                    mainView.showPaymentCards(mealPlanWithPaymentCard)
                }

                override fun onLoyaltyNotSupported() {
                    AppLog.debug("onLoyaltyNotSupported")
                }

                override fun onUserNotEnrolled() {
                    AppLog.debug("onUserNotEnrolled")
                }

                override fun onMealPlanWithPaymentCardFail() {
                    AppLog.debug("onMealPlanWithPaymentCardFaill")
                }

                override fun onSuccess(response: RewardPoint?) {
                    AppLog.debug("onSuccess of rewardPoint")
                }

                override fun onResponseError(responseError: Throwable?) {
                    AppLog.debug("onLoyaltyResponseError")
                }
            }
        )

    }

    /**
     * Loads cards for a marketplace cart with Freedom Pay, sending both the meal plan and the
     * Freedom Pay id along with the stations.
     */
    private fun fetchRewardPointsForMarketPlace(
        mealPlanId: String?,
        freedompayId: String?,
        brand: String?,
        marketPlaceTimeSlotRequestDTO: MarketPlaceTimeSlotRequestDTO,
        canPickup: Boolean,
        canDelivery: Boolean,
        hasMarketPlace: Boolean,
        id: String?,
        email: String?,
        orderPockitPointRequest: OrderPockitPointRequest
    ) {
        return checkoutRepo.getMarketPlaceFreedomPayPaymentCards(
            mealPlanId,
            freedompayId,
            brand,
            marketPlaceTimeSlotRequestDTO,
            canPickup,
            canDelivery,
            hasMarketPlace,
            id,
            email,
            orderPockitPointRequest,
            object : RewardPointCallback<RewardPoint?> {
                override fun onLoyaltyResponseError(loyaltyResponseError: LoyaltyResponseError?) {
                    AppLog.debug("onLoyaltyResponseError")
                }

                override fun onNoConnection(noConnection: Throwable?) {
                    mainView.showNoConnection()
                }

                // The same steps: store the cards, start the brand lookup, show the cards.
                override fun onMealPlanWithPaymentCard(mealPlanWithPaymentCard: MealPlanWithPaymentCard?) {
                    paymentCards = mealPlanWithPaymentCard
                    loadBrandsForLocation(theCart.allBrandIds().firstOrNull()?.id ?: "")
                    mainView.showPaymentCards(mealPlanWithPaymentCard)
                }

                override fun onLoyaltyNotSupported() {
                    AppLog.debug("onLoyaltyNotSupported")
                }

                override fun onUserNotEnrolled() {
                    AppLog.debug("onUserNotEnrolled")
                }

                override fun onMealPlanWithPaymentCardFail() {
                    AppLog.debug("onMealPlanWithPaymentCardFail")
                }

                override fun onSuccess(response: RewardPoint?) {
                    AppLog.debug("onSuccess of rewardPoint")
                }

                override fun onResponseError(responseError: Throwable?) {
                    AppLog.debug("onLoyaltyResponseError")
                }
            }
        )
    }

    /**
     * Chooses one of the four card loaders from two flags: whether a Freedom Pay config exists,
     * and hasMarketPlace; the tender id comes from the meal plan config when that is present.
     */
    private fun prepareCheckout(
        payment: PaymentConfig.Payment,
        mealPlanPublicConfig: PublicConfig?,
        shoppingCart: ShoppingCart,
        canPickup: Boolean,
        canDelivery: Boolean,
        user: User,
        orderPockitPointRequest: OrderPockitPointRequest
    ) {
        // Marketplace carts send one station per distinct brand and menu pair, deduplicated by
        // Station's equals; e.g. two items from brand A menu M and one from brand B menu N give
        // two stations if equality is by value. Other carts send an empty list.
        val marketPlaceTimeSlotRequestDTO = MarketPlaceTimeSlotRequestDTO(
            if (hasMarketPlace)
                shoppingCart.items.map { lineItem ->
                    Station(lineItem.meta.brandId, lineItem.meta.menuId)
                }.toSet().toList()
            else
                emptyList()

        )
        // The hasMarketPlace argument is false in every call below; the field hasMarketPlace only
        // decides which loader runs.
        when {
            payment.freedompay != null -> {
                // Reading mealplan[0] below is safe under this check, because loadCheckout passes
                // cacheManager.publicConfig as mealPlanPublicConfig.
                val isPresentConfigMealPlan =
                    mealPlanPublicConfig?.mealplan?.isNotEmpty() == true

                when {
                    isPresentConfigMealPlan -> {
                        if (hasMarketPlace)
                            fetchRewardPointsForMarketPlace(
                                cacheManager.publicConfig.mealplan[0].id,
                                payment.freedompay.id,
                                shoppingCart.brand,
                                marketPlaceTimeSlotRequestDTO,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                        else
                            fetchRewardPointsWithMenu(
                                cacheManager.publicConfig.mealplan[0].id,
                                payment.freedompay.id,
                                shoppingCart.brand,
                                shoppingCart.menu,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                    }
                    // With no meal plan config and a null user.id, no card request is made at all.
                    user.id != null -> {
                        // send no tender id for freedompay
                        if (hasMarketPlace)
                            fetchRewardPointsForMarketPlace(
                                null,
                                payment.freedompay.id,
                                shoppingCart.brand,
                                marketPlaceTimeSlotRequestDTO,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                        else
                            fetchRewardPointsWithMenu(
                                null,
                                payment.freedompay.id,
                                shoppingCart.brand,
                                shoppingCart.menu,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                    }
                }
            }
            else -> {
                val isPresentConfigMealPlan =
                    mealPlanPublicConfig?.mealplan?.isNotEmpty() == true
                // The same choice as the Freedom Pay branch, but without a Freedom Pay id:
                // marketplace carts use the time-slot loader, and others use the meal plan loader
                // with the menu.
                when {
                    isPresentConfigMealPlan -> {
                        if (hasMarketPlace)
                            fetchRewardPointsWithTimeSlot(
                                cacheManager.publicConfig.mealplan[0].id,
                                shoppingCart.brand,
                                marketPlaceTimeSlotRequestDTO,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                        else
                            fetchRewardPointsForMealPlan(
                                cacheManager.publicConfig.mealplan[0].id,
                                shoppingCart.brand,
                                shoppingCart.menu,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                    }
                    // A null tender id is sent when no meal plan config exists but the user has an
                    // id.
                    user.id != null -> {
                        if (hasMarketPlace)
                            fetchRewardPointsWithTimeSlot(
                                null,
                                shoppingCart.brand,
                                marketPlaceTimeSlotRequestDTO,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                        else
                            fetchRewardPointsForMealPlan(
                                null,
                                shoppingCart.brand,
                                shoppingCart.menu,
                                canPickup,
                                canDelivery,
                                false,
                                user.id,
                                user.email,
                                orderPockitPointRequest
                            )
                    }
                }
            }
        }
    }

    /**
     * Starts card loading, then subscribes to wallet readiness to clear a stored Google Pay choice
     * the wallet cannot honour; it only calls updateWalletState when Google Pay is the stored
     * choice.
     */
    private fun checkPaymentAndSubmit(
        cart: ShoppingCart?,
        payment: PaymentConfig.Payment,
        mealPlanPublicConfig: PublicConfig?,
        shoppingCart: ShoppingCart,
        canPickup: Boolean,
        canDelivery: Boolean,
        user: User,
        orderPockitPointRequest: OrderPockitPointRequest
    ) {
        prepareCheckout(
            payment,
            mealPlanPublicConfig,
            shoppingCart,
            canPickup,
            canDelivery,
            user,
            orderPockitPointRequest
        )
        disposables.add(
            googlePayService.isReadyToPay().subscribeNext { walletData ->
                if (walletData.status == ResourceStatus.SUCCESS) {
                    if (walletData.data == true) {
                        // ready
                        if (cacheManager.selectedPaymentId == "GOOGLE PAY") {
                            // This runs only inside the SUCCESS branch, so the argument is true
                            // here.
                            updateWalletState(walletData.status == ResourceStatus.SUCCESS)
                        }
                    } else {
                        // not allowed
                        if (cacheManager.selectedPaymentId == "GOOGLE PAY") {
                            // A stored Google Pay choice is dropped when the wallet reports it
                            // cannot pay, so selectPaymentMethod falls back to the first usable
                            // card.
                            cacheManager.clearSelectedPaymentId()
                        }
                    }
                } else if (walletData.status == ResourceStatus.ERROR) {
                    // no access
                    if (cacheManager.selectedPaymentId == "GOOGLE PAY") {
                        cacheManager.clearSelectedPaymentId()
                    }
                    // The wallet's reported error is logged after the stored Google Pay choice is
                    // cleared.
                    AppLog.tag(javaClass.simpleName).error(walletData.error)
                }
            }
        )
    }

    /**
     * Matches the stored key against each item's own identifier: tenders by id, exact and Freedom
     * Pay cards by token, and the Google Pay item by the literal "GOOGLE PAY"; the first match
     * wins.
     */
    private fun findPaymentMethod(
        items: List<PaymentItemModel>,
        key: String?
    ): PaymentItemModel? {
        return items.firstOrNull { item ->
            when (item) {
                is Tender -> item.id == key
                is PaymentMethod -> {
                    item.token == key
                }
                is Datum -> item.token == key

                // must be local google pay
                is GooglePayItem -> key == "GOOGLE PAY"
                else -> false
            }
        }
    }

    /**
     * A stored key must match exactly; e.g. a stored token absent from items returns null even
     * when enabled cards exist, and then checkout submits nothing.
     */
    private fun selectPaymentMethod(items: List<PaymentItemModel>): PaymentItemModel? {
        val key = cacheManager.selectedPaymentId
        if (key == null || key.isEmpty()) {
            return items.firstOrNull { m -> m.isEnabled && m.isVerified }
        }
        return findPaymentMethod(items, key)
    }

    /**
     * Attaches a payment choice to the cart through applyDiscount in one of three modes: meal
     * plan, Google Pay or card. The defaults let applyPaymentMethod call it without an order, and
     * an order makes a successful response place it.
     */
    private fun submitDiscountRequest(
        tenderId: String? = null,
        cardType: String? = null,
        isMealPlan: Boolean = false,
        order: CreateOrder? = null
    ) {
        val discountRequest = DiscountRequest()

        val user = cacheManager.auth
        // With no email or no cached cart it returns silently, and no request or retry happens.
        val email = user?.profile?.email ?: return
        val shoppingCart = cacheManager.cart ?: return

        discountRequest.email = email
        // The cart's current meal swipe request is sent again with every mode.
        discountRequest.mealSwipeRequest = shoppingCart.paymentMethods?.mealSwipeRequest

        if (isMealPlan) {
            discountRequest.creditCard = null
            if (tenderId != null) {
                // The meal plan id is looked up as in checkout: public config first, then private;
                // an empty list makes first() throw.
                val brandMealPlanId = shoppingCart.items.first().associateBrand.config.let { config ->
                    config?.publicConfig?.mealplans?.first()?.id
                        ?: config?.privateConfig?.mealplans?.first()?.id
                }
                discountRequest.mealPlan.apply {
                    mealPlanId = brandMealPlanId
                    this.tenderId = tenderId
                }
            } else {
                // A meal plan request without a tender id clears the meal plan and sets no card.
                discountRequest.mealPlan = null
            }
        } else if (cardType.equals("GOOGLE PAY", true)) {
            discountRequest.mealPlan = null
            discountRequest.creditCard = null
            // google pay
            val digitalWallet = DigitalWallet()
            digitalWallet.walletType = DiscountRequest.WALLET_TYPE_GOOGLE
            discountRequest.digitalWallet = digitalWallet
        } else {
            discountRequest.mealPlan = null
            // For cards, tenderId carries the last four digits or the full token, depending on the
            // caller.
            discountRequest.creditCard.apply {
                this.cardType = cardType
                // This keeps the last four characters of tenderId. For example, "1234" stays
                // "1234" and "9876543210" becomes "3210"; a shorter tenderId is kept whole.
                last4 = tenderId?.takeLast(4)
            }
            discountRequest.digitalWallet = null
        }

        checkoutRepo.applyDiscount(
            discountRequest,
            shoppingCart.id,
            object : ResponseCallback<ShoppingCart> {
                // A success resets the failure count, caches the returned cart and republishes its
                // meal swipe request before continuing.
                override fun onSuccess(data: ShoppingCart) {
                    setRetryCountValue(0)
                    MainApplication.getCacheManager().saveCart(data)
                    mealSwipeRequests.postValue(data.paymentMethods.mealSwipeRequest)
                    // With an order this goes straight on to placeOrder; without one the view only
                    // gets the updated cart.
                    if (order != null) {
                        placeOrder(order)
                    } else {
                        this@CheckoutFragmentPresenterImpl.mainView.onCartUpdated(data)
                    }
                }

                override fun onError(error: Throwable) {
                    // Failures are counted before the check: the 1st and 2nd failures retry with
                    // the same arguments, and the 3rd reports the error and resets the count, so
                    // at most three requests are sent in a row.
                    setRetryCountValue(retryCount + 1)
                    if (retryCount < 3) {
                        submitDiscountRequest(tenderId, cardType, isMealPlan, order)
                    } else {
                        setRetryCountValue(0)
                        mainView.hideLoading()
                        if (order != null) {
                            // The button is re-enabled only when an order was being placed, since
                            // calls from applyPaymentMethod carry no order.
                            mainView.enablePlaceOrder()
                        }

                        // As in handleError, only an ApiException is shown; other failures end
                        // silently after the loading state is hidden.
                        if (error is ApiException) {
                            val errors = ApiError.from(error)
                            mainView.showError(errors)
                        }
                    }
                }
            })
    }
}
