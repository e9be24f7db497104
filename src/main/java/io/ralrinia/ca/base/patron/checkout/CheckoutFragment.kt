/*
 * Runs the checkout screen of the basket flow: it builds an Epoxy controller, wires presenters and
 * models to it, and serves as the view that CheckoutFragmentPresenterImpl calls back into. Setup
 * runs from onViewCreated and again on most resumes. Each cart emission is saved to CacheManager,
 * shows a loading overlay and notifies the presenter. Payment choices collect in the shared
 * paymentItems list, which is passed to the payment selector and to placeOrder. The skipResume
 * flag links onActivityResult, onResume and the card loader, and a placed order is stored in the
 * database before a follow-up screen opens.
 */
package io.ralrinia.ca.base.patron.checkout

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.airbnb.epoxy.EpoxyRecyclerView
import com.apptentive.android.sdk.Apptentive
import com.compass_canada.boost.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import io.ralrinia.ca.base.activity.order.OrderConfirmationActivity
import io.ralrinia.ca.base.activity.status.OrderStatusActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.basket.multistation.BasketStationCardPresenter
import io.ralrinia.ca.base.patron.checkout.contact.activity.AddContactNumberActivity
import io.ralrinia.ca.base.patron.checkout.deliveryinstructions.AddDeliveryInstructionsActivity
import io.ralrinia.ca.base.patron.checkout.payment.PaymentSelectorActivity
import io.ralrinia.ca.base.patron.deliverylocation.DeliveryLocationActivity
import io.ralrinia.ca.base.patron.details.PatronOrderDetailsActivity
import io.ralrinia.ca.base.patron.timeslot.TimeSlotActivity
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Config
import io.ralrinia.compasswidget.responses.dh2.OrderShoppingCart
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DeliveryFee
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

import java.util.HashMap
import java.util.Locale

import unnamed.ApiCalls
import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.BasketCardSource
import unnamed.BasketCardViewModel
import unnamed.BasketViewModel
import unnamed.BasketViewModelImpl
import unnamed.BrandsLocalRepo
import unnamed.BrandsLocalRepoImpl
import unnamed.CacheManager
import unnamed.CartViewModel
import unnamed.CartViewModelImpl
import unnamed.CheckoutFragmentPresenter
import unnamed.CheckoutFragmentView
import unnamed.CheckoutRepo
import unnamed.CompassViewModelFactory
import unnamed.ConfigRepo
import unnamed.ConfigRepoImpl
import unnamed.ConfigurationManager
import unnamed.ConnectivityHelper
import unnamed.ContextStringResolver
import unnamed.CostViewStateMapper
import unnamed.DatabaseProvider
import unnamed.ErrorMetaData
import unnamed.GooglePayModel
import unnamed.GooglePayService
import unnamed.GooglePayServiceImpl
import unnamed.HeaderPresenter
import unnamed.HeaderPresenterImpl
import unnamed.MarketPlaceDao
import unnamed.MarketplaceLocalRepo
import unnamed.MarketplaceLocalRepoImpl
import unnamed.MarketplaceViewModel
import unnamed.MarketplaceViewModelImpl
import unnamed.MealAppliedQuantityInteractor
import unnamed.MealAppliedQuantityPresenter
import unnamed.MealAppliedQuantityPresenterImpl
import unnamed.MealAppliedQuantityRouter
import unnamed.MobileServiceModel
import unnamed.MobileServiceModelImpl
import unnamed.OrderHeaderViewState
import unnamed.PaymentCardsLoader
import unnamed.PaymentMethodModel
import unnamed.PaymentMethodModelImpl
import unnamed.PaymentMethodViewState
import unnamed.PickupInstructionModel
import unnamed.PickupInstructionPresenter
import unnamed.PickupInstructionPresenterImpl
import unnamed.ShoppingCartUtils
import unnamed.StatusModel
import unnamed.TotalCostViewState
import unnamed.ViewAccessibilityDelegate
import androidx.core.view.ViewCompat
import unnamed.Logger

/**
 * The presenter and models created in setupCheckout receive this fragment and drive the screen
 * through the CheckoutFragmentView callbacks below.
 */
class CheckoutFragment : BaseFragment(), CheckoutFragmentView {

    /**
     * ButterKnife fills these views in onCreateView, and onDestroy unbinds them, so they must not
     * be touched before that bind.
     */
    @BindView(R.id.epoxy_recycler_view)
    lateinit var recyclerView: EpoxyRecyclerView

    /**
     * A click reaches the presenter only when the button is both enabled and clickable.
     * updatePlaceOrderButton sets the enabled state, while disablePlaceOrderClick and
     * enablePlaceOrderClick set clickability independently.
     */
    @BindView(R.id.place_order_button)
    lateinit var placeOrderButton: MaterialButton

    @BindView(R.id.toolbar_checkout)
    lateinit var toolbar: PatronMaterialToolbar

    @BindView(R.id.txt_total_item_price)
    lateinit var totalItemPriceTextView: MaterialTextView

    @BindView(R.id.txt_total_items_with_param)
    lateinit var totalItemsTextView: MaterialTextView

    @BindView(R.id.total_item_view_container)
    lateinit var totalItemViewContainer: ConstraintLayout

    /* Presenters */
    private lateinit var mainPresenter: CheckoutFragmentPresenter

    /* Database */
    private lateinit var appDatabase: AppDatabase
    private lateinit var brandsLocalRepo: BrandsLocalRepo
    private lateinit var marketplaceLocalRepo: MarketplaceLocalRepo

    /**
     * Taken from the application singleton when the fragment is constructed, so database, cache
     * and string lookups work without the fragment's own context.
     */
    private val appContext: MainApplication = MainApplication.getInstance()
    private lateinit var cacheManager: CacheManager

    /* Repositories */
    private val configRepo: ConfigRepo by lazy { ConfigRepoImpl(requireContext()) }
    /**
     * Built with the fragment itself as one argument, and disposed in onDestroy.
     */
    private lateinit var checkoutRepo: CheckoutRepo

    /* Utilities */
    private var unbinder: Unbinder? = null
    /**
     * Starts from the activity's startFromPauseMode in onViewCreated and is later overwritten by
     * the first meal plan tender's validated flag. The value is copied into
     * MealAppliedQuantityInteractor at setup time and pushed again through updateValidation.
     */
    var pauseMode = false
    /**
     * Set true by any Google Pay result. Either the next onResume that reaches the check or the
     * next card load with a last-four and card type clears it, whichever comes first. The resume
     * then skips setupCheckout, or the load skips onPaymentMethodChanged.
     */
    var skipResume: Boolean = false

    private lateinit var configurationManager: ConfigurationManager
    private lateinit var googlePayService: GooglePayService

    private lateinit var paymentMethodModel: PaymentMethodModel
    private lateinit var headerPresenter: HeaderPresenter
    private lateinit var mobileServiceModel: MobileServiceModel
    private lateinit var pickupInstructionPresenter: PickupInstructionPresenter
    private lateinit var mealAppliedQuantityPresenter: MealAppliedQuantityPresenter

    /**
     * Filled by loadPaymentCards, extended by addGooglePayMethod and reordered by
     * openPaymentSelector; placeOrder receives this same mutable list.
     */
    val paymentItems: MutableList<PaymentItemModel> = mutableListOf()

    /**
     * Activity-scoped view models outlive the controller and presenters that setupCheckout
     * rebuilds, so cart and basket state persist across those rebuilds.
     */
    private val basketViewModel: BasketViewModel by activityViewModels<BasketViewModelImpl> {
        CompassViewModelFactory.instance(MainApplication.getInstance())
    }

    private val cartViewModel: CartViewModel by activityViewModels<CartViewModelImpl> {
        CompassViewModelFactory.instance(MainApplication.getInstance())
    }

    private val marketplaceViewModel: MarketplaceViewModel by activityViewModels<MarketplaceViewModelImpl> {
        CompassViewModelFactory.instance(context)
    }

    private val basketCardSource: BasketCardSource by activityViewModels<BasketCardViewModel> {
        CompassViewModelFactory.instance(MainApplication.getInstance())
    }

    /**
     * Replaced on every setupCheckout. The presenters and models built in the same call hold the
     * new instance, and the ones from earlier calls are no longer referenced by the fragment.
     */
    private lateinit var epoxyController: CheckoutEpoxyController

    /**
     * Kept so a later setupCheckout can remove the observer from the previous LiveData. Otherwise
     * each rebuild would add another observer, and one cart emission would trigger saving, the
     * loading overlay and onCartChanged several times.
     */
    private var observedCartData: LiveData<ShoppingCart>? = null

    /**
     * Inflates the layout and keeps the unbinder for onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.patron_checkout_fragment, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        return rootView
    }

    /**
     * pauseMode, the database repos, cache, configuration, checkoutRepo and googlePayService must
     * all be set before setupCheckout, because setup passes them into the presenters and models it
     * builds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.applyStyle()
        toolbar.title = getString(R.string.basket_checkout)
        toolbar.navigationContentDescription = getString(R.string.label_back)
        // Both casts assume the host is BasketAndCheckoutActivity; any other host throws
        // ClassCastException.
        toolbar.setNavigationOnClickListener {
            (activity as BasketAndCheckoutActivity).onBackPressed()
        }

        pauseMode = (activity as BasketAndCheckoutActivity).startFromPauseMode

        appDatabase = DatabaseProvider.getInstance(appContext)
        val marketPlaceDao: MarketPlaceDao = appDatabase.marketPlaceDao()
        marketplaceLocalRepo = MarketplaceLocalRepoImpl(marketPlaceDao)

        brandsLocalRepo = BrandsLocalRepoImpl(appDatabase)

        cacheManager = CacheManager.getInstance(appContext)

        configurationManager = MainApplication.getInstance().getConfigurationManager()

        val apiCalls: ApiCalls = ApiCalls.getInstance()
        checkoutRepo = CheckoutRepo(apiCalls, this, cacheManager)

        // The Google Pay service is bound to the hosting activity rather than the application.
        googlePayService = GooglePayServiceImpl(requireActivity(), configurationManager, cacheManager)

        setupCheckout()

        ViewCompat.setAccessibilityDelegate(totalItemViewContainer, ViewAccessibilityDelegate(clickable = false))
    }

    /**
     * skipResume is set before branching, so even a cancel or an error keeps the following
     * onResume from rebuilding the screen. A null intent on RESULT_OK, missing PaymentData or a
     * null status drops the result without calling the presenter, and unlisted result codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Google Pay payment data request
        if (requestCode == 991) {
            skipResume = true
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        val paymentData: PaymentData? = PaymentData.getFromIntent(data)
                        if (paymentData != null) {
                            mainPresenter.onGooglePayResult(paymentData)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    mainPresenter.onGooglePayCanceled()
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    // data may be null here; a null status simply skips the error callback.
                    val status: Status? = AutoResolveHelper.getStatusFromIntent(data)
                    if (status != null) {
                        mainPresenter.onGooglePayError(status)
                    }
                }
            }
        }
    }

    /**
     * The existing Google Pay entry is captured before the clear, because the list is refilled
     * only inside the listener callback, where that entry is re-appended last. If loading fails,
     * the list stays empty and the presenter is told through onPaymentCardsLoadFailed.
     */
    fun loadPaymentCards(activity: FragmentActivity, mealPlanWithPaymentCard: MealPlanWithPaymentCard) {
        val oldGooglePayModel: PaymentItemModel? = paymentItems.firstOrNull { it is GooglePayModel }

        paymentItems.clear()

        PaymentCardsLoader.loadCards(
            activity, CardResponseList(), mealPlanWithPaymentCard,
            object : PaymentCardsLoader.Listener {
                override fun onLoadFailed() {
                    mainPresenter.onPaymentCardsLoadFailed()
                }

                override fun onCardsLoaded(
                    cardList: CardResponseList?,
                    freedomCardList: FreedomCardList?,
                    paymentMethod: PaymentMethod?,
                    data: Tender?,
                    freedomCard: Datum?,
                    cardToken: String?,
                    last4Digits: String?,
                    cardType: String?,
                    isFreedomCard: Boolean
                ) {
                    // The payment summary changes only when both the last four digits and the card
                    // type arrive; otherwise the previous summary stays.
                    if (last4Digits != null && cardType != null) {
                        val paymentView = paymentMethodModel.createViewState(last4Digits, cardType, isFreedomCard)
                        epoxyController.setPaymentMethodViewState(paymentView)
                        // A pending Google Pay result consumes the flag here instead of reporting
                        // a payment method change, so the presenter is not told about a card while
                        // Google Pay was just chosen.
                        if (skipResume) {
                            skipResume = false
                        } else {
                            mainPresenter.onPaymentMethodChanged(last4Digits, cardType, isFreedomCard)
                        }
                    }

                    if (cardList != null) {
                        val mealPlanTenders: List<Tender>? = cardList.getMealPlanTenderList()
                        if (mealPlanTenders != null) {
                            paymentItems.addAll(mealPlanTenders)

                            // Only the first tender is read. For example, pauseMode true from the
                            // activity and a first tender with validated false gives pauseMode
                            // false and updateValidation(false). A null flag keeps the current
                            // value.
                            if (mealPlanTenders.isNotEmpty()) {
                                val firstTender: Tender? = mealPlanTenders[0]
                                val isValidated: Boolean? = firstTender?.`is`()?.getValidated()
                                pauseMode = isValidated ?: pauseMode
                                mealAppliedQuantityPresenter.updateValidation(pauseMode)
                            }
                        }

                        // Saved cards are ordered newest modification first: a card modified later
                        // comes before one modified earlier. sortedByDescending builds a new list,
                        // and the cart response itself is not reordered.
                        val paymentMethodList: List<PaymentMethod>? = cardList.getPaymentMethods()
                        if (paymentMethodList != null) {
                            paymentItems.addAll(
                                paymentMethodList.sortedByDescending { card -> card.getDate().getModifiedDate() }
                            )
                        }
                    }

                    if (freedomCardList != null) {
                        val freedomCards: List<Datum>? = freedomCardList.getData()
                        if (freedomCards != null) {
                            paymentItems.addAll(freedomCards)
                        }
                    }

                    // Resulting order: meal plan tenders, sorted payment methods, Freedom cards,
                    // then the remembered Google Pay entry at the end.
                    if (oldGooglePayModel != null) {
                        paymentItems.add(paymentItems.size, oldGooglePayModel)
                    }

                    // The presenter is notified only after every group has been appended, so it
                    // sees the complete list.
                    mainPresenter.onPaymentItemsLoaded()
                }
            })
    }

    /**
     * Runs from onViewCreated and again from onResume on the first display and later returns, so
     * every step must tolerate repetition. Only the cart observer explicitly undoes the previous
     * call.
     */
    fun setupCheckout() {
        basketViewModel.initialize()

        // On the first call the controller can report a price before mainPresenter is assigned
        // below, hence the isInitialized check. On later calls, the previous presenter receives
        // prices until the reassignment.
        epoxyController = CheckoutEpoxyController { totalItemPrice: String ->
            if (this::mainPresenter.isInitialized) {
                mainPresenter.onTotalItemPriceChanged(totalItemPrice)
            }
        }

        paymentMethodModel = PaymentMethodModelImpl(epoxyController, this)
        mobileServiceModel = MobileServiceModelImpl(epoxyController, marketplaceViewModel, this, cacheManager, configRepo, brandsLocalRepo,
            marketplaceLocalRepo, ConnectivityHelper(requireContext()))

        mainPresenter = CheckoutFragmentPresenterImpl(
            cacheManager,
            configRepo,
            this,
            checkoutRepo,
            basketViewModel,
            googlePayService,
            mobileServiceModel,
            BrandsLocalRepoImpl(DatabaseProvider.getInstance(requireContext()))
        )

        headerPresenter = HeaderPresenterImpl(marketplaceViewModel, epoxyController)

        pickupInstructionPresenter = PickupInstructionPresenterImpl(PickupInstructionModel(cacheManager), epoxyController)

        // Must follow the mainPresenter assignment because the interactor receives it. The
        // interactor also receives pauseMode's current value, and start() runs immediately.
        mealAppliedQuantityPresenter = MealAppliedQuantityPresenterImpl(
            epoxyController, MealAppliedQuantityInteractor(mainPresenter, this, configRepo, pauseMode), MealAppliedQuantityRouter(requireActivity())
        )
                .apply { start() }

        // Swapping in the new controller makes the list render from the instance that the new
        // presenters update.
        recyclerView.setController(epoxyController)

        headerPresenter.start()
        pickupInstructionPresenter.start()

        // The order header starts from OrderHeaderViewState(false) on every setup.
        epoxyController.setViewOrderHeaderState(OrderHeaderViewState(false))

        observedCartData?.removeObservers(viewLifecycleOwner)
        observedCartData = BasketStationCardPresenter(
                viewLifecycleOwner,
                epoxyController,
                basketCardSource,
                stringResolver = ContextStringResolver(requireContext())
        )
                .cartData
        // hideLoading for the overlay shown here is called from hideProcessingOrder and
        // onCartUpdated.
        observedCartData?.observe(viewLifecycleOwner) { shoppingCart: ShoppingCart ->
                    cacheManager.saveCart(shoppingCart)
                    MainApplication.getInstance().showLoading(
                            arrayOf(
                                    MainApplication.getInstance().getString(
                                            R.string.Cart_processing_order
                                    )
                            )
                    )
                    mainPresenter.onCartChanged()
                }

        // Each setup resets the payment summary to "none" until a card load or a Google Pay
        // selection replaces it.
        epoxyController.setPaymentMethodViewState(
            PaymentMethodViewState(appContext.getString(R.string.none), false)
        )
    }

    /**
     * Any exception from unbinding or disposing the repo is handed to Logger.e, so
     * super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            unbinder!!.unbind()
            checkoutRepo.dispose()
        } catch (e: Exception) {
            Logger.e(e)
        }

        super.onDestroy()
    }

    /**
     * While the activity's status model is active, the method returns without touching skipResume,
     * so a pending skip survives to a later resume.
     */
    override fun onResume() {
        super.onResume()

        val activity: Activity? = activity
        if (activity != null) {
            val statusModel: StatusModel? = (activity as BaseActivity).statusModel
            if (statusModel?.isActive() == true) {
                return
            } else if (!skipResume) {
                setupCheckout()
            } else {
                // skipResume is always true in this branch, so the toggle clears it and the next
                // resume rebuilds normally.
                skipResume = !skipResume
            }
        }
    }

    /**
     * The overlay is hidden only while the fragment is attached.
     */
    override fun hideProcessingOrder() {
        if (activity != null) {
            MainApplication.getInstance().hideLoading()
        }
    }

    override fun openTimeSlotSelection(
        isFutureOrder: Boolean,
        timeSlots: List<Timeslot>,
    ) {
        // An empty slot list opens nothing and gives no feedback.
        if (timeSlots.isNotEmpty()) {
            val activity: Activity? = activity
            if (activity != null) {
                activity.startActivity(
                    TimeSlotActivity.createIntent(
                        activity,
                        timeSlots,
                        isFutureOrder,
                    )
                )
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. The cart comes from the cache that the cart
     * observer and onCartUpdated keep saving, and the order is persisted before analytics and
     * navigation.
     */
    override fun onOrderPlaced(options: Order) {
        val activity: Activity? = activity
        if (activity != null && isAdded) {
            val shoppingCart: ShoppingCart = cacheManager.cart

            submitOrder(options, shoppingCart)

            Apptentive.engage(
                activity,
                activity.getString(R.string.apptentive_place_order))

            // 1: delivery order
            if (cacheManager.getOrderType() == 1) {
                Apptentive.engage(
                    activity,
                    activity.getString(R.string.apptentive_order_type_delivery)
                )

                val deliveryFee: DeliveryFee? = shoppingCart.getDeliveryFee()
                // A null fee or an amount of exactly 0.0 sends no event; an amount of 2.5 sends
                // it.
                if ((deliveryFee?.amount ?: 0.0) != 0.0) {
                    Apptentive.engage(
                        activity,
                        activity.getString(R.string.apptentive_delivery_fee_is_active)
                    )
                }

                // Reads the first item's brand, so the cart must hold at least one item here and
                // in the bundle code below.
                val associate: Brand = shoppingCart.getItems()[0].getAssociateBrand()
                val config: Config? = associate.getConfig()

                if (config?.publicConfig?.runnerAppEnabled == true) {
                    Apptentive.engage(
                        activity,
                        activity.getString(R.string.apptentive_bolter_is_active)
                    )
                }

                val location: Location? = configRepo.getSelectedLocation()

                val extraInfo: MutableMap<String, Any> = HashMap()
                // Uses the localized name when present, otherwise the plain name, otherwise an
                // empty string.
                extraInfo["location_name"] = location?.getLocalized()?.toString() ?: location?.getName().orEmpty()
                Apptentive.engage(
                    activity,
                    "delivery_location_name",
                    extraInfo
                )
            }

            val isBase = configurationManager.isBase()
            val isCpg = configurationManager.isCpg()

            // cpg with base opens PatronOrderDetailsActivity, and base alone opens
            // OrderStatusActivity. Any combination without base opens OrderConfirmationActivity.
            val targetClass = if (isCpg) {
                if (isBase) PatronOrderDetailsActivity::class.java
                else OrderConfirmationActivity::class.java
            } else {
                if (isBase) OrderStatusActivity::class.java
                else OrderConfirmationActivity::class.java
            }

            val intent = Intent(activity, targetClass)
            val bundle: Bundle = Bundle()
            bundle.putSerializable("options_key", options)
            bundle.putSerializable(
                "brandObject",
                shoppingCart.getItems()[0].getAssociateBrand())

            // The key is written only when the flag is true; receivers otherwise find it absent.
            if ((activity as BaseActivity).startFromPauseMode) {
                bundle.putBoolean("startFromPauseMode", true)
            }

            bundle.putBoolean("isOrderConfirmation", true)
            bundle.putSerializable("order_itemKey", shoppingCart)
            // Lowercasing with Locale.ROOT keeps the match independent of the device language. For
            // example, "ASAP_Pickup" becomes "asap_pickup" and sets is_asap_order to true.
            val serviceType = (mobileServiceModel as MobileServiceModelImpl).getServiceType().lowercase(Locale.ROOT)
            bundle.putBoolean("is_asap_order", "asap" in serviceType)

            // Any missing link in the config chain yields false.
            bundle.putBoolean(
                "showSingleTimeSlot",
                shoppingCart.getItems()[0]
                    .getAssociateBrand()
                    .getConfig()
                    ?.publicConfig
                    ?.showSingleTimeSlot ?: false
            )

            // Only cpg builds pass the order id.
            if (isCpg) {
                bundle.putString("order_id", options.getId())
            }

            intent.putExtras(bundle)

            activity.startActivity(intent)
            // Applies the slide-up/slide-down transition to the activity just started.
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }
    }

    /**
     * Runs on AsyncTask's background executor and returns at once, so the insert may finish after
     * the next screen has opened.
     */
    fun submitOrder(orderHistoryResponseModel: Order, shoppingCart: ShoppingCart) {
        AsyncTask.execute {
            val brand: Brand = shoppingCart.getItems()[0].getAssociateBrand()
            val shoppingCartOrder = OrderShoppingCart(shoppingCart, brand, orderHistoryResponseModel)
            DatabaseProvider.getInstance(appContext)
                    .orderShoppingCartDao()
                    .insert(shoppingCartOrder)
        }
    }

    override fun openAddDeliveryInstructions() {
        val activity = activity
        if (activity != null) {
            // Skips navigation while the host is finishing. FLAG_ACTIVITY_CLEAR_TOP reuses an
            // existing instance in the task and clears activities above it.
            if (activity.isFinishing) return

            val intent = Intent(activity, AddDeliveryInstructionsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

    override fun openAddContactNumber() {
        val activity = activity
        if (activity != null) {
            if (activity.isFinishing) return

            val intent = Intent(activity, AddContactNumberActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

    override fun openDeliveryLocationSelection(deliveryLocations: List<String>) {
        if (deliveryLocations.isNotEmpty()) {
            val activity: Activity? = activity
            if (activity != null) {
                activity.startActivity(
                    DeliveryLocationActivity.createIntent(
                        activity,
                        deliveryLocations,
                    )
                )
            }
        }
    }

    /**
     * Moves the Google Pay entry to the end of the shared list. For example, [GooglePay, tenderA,
     * card1] becomes [tenderA, card1, GooglePay], and placeOrder later sees the same order. The
     * brand id is null when the cart has no brands.
     */
    override fun openPaymentSelector() {
        val activity: Activity? = activity
        if (activity == null) return

        val index = paymentItems.indexOfFirst { it is GooglePayModel }
        if (index != -1) {
            paymentItems.add(paymentItems.removeAt(index))
        }

        val shoppingCart: ShoppingCart = cacheManager.cart
        val associate: Brand? = ShoppingCartUtils.getBrands(shoppingCart).firstOrNull()
        activity.startActivity(
            PaymentSelectorActivity.createIntent(
                activity,
                paymentItems,
                associate?.getId(),
            )
        )
    }

    /**
     * Disables ordering, shows "none" and tells the presenter with null digits and card type.
     */
    override fun resetPaymentMethod() {
        updatePlaceOrderButton(false, getString(R.string.place_order))
        epoxyController.setPaymentMethodViewState(
            PaymentMethodViewState(appContext.getString(R.string.none), false)
        )
        mainPresenter.onPaymentMethodChanged(null, null, true)
    }

    override fun updatePaymentMethodSelection(isFreedomCardSelected: Boolean) {
        epoxyController.setPaymentMethodViewState(
            paymentMethodModel.createSelectionViewState(isFreedomCardSelected)
        )
    }

    /**
     * A null result loads nothing. Cards load only while the fragment is still added, but the
     * model is updated even when the fragment is not.
     */
    override fun onMealPlanWithPaymentCardLoaded(mealPlanWithPaymentCard: MealPlanWithPaymentCard?) {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            if (mealPlanWithPaymentCard != null) {
                mobileServiceModel.setMealPlanWithPaymentCard(mealPlanWithPaymentCard)
            }

            if (mealPlanWithPaymentCard != null && isAdded) {
                loadPaymentCards(activity, mealPlanWithPaymentCard)
            }
        }
    }

    override fun showProcessingOrder() {
        MainApplication.getInstance().showLoading(
            arrayOf(
                MainApplication.getInstance().getString(
                    R.string.Cart_processing_order
                )
            )
        )
    }

    /**
     * Saves the given cart, but the cost rows are recomputed from cartViewModel's state. The
     * rebuild and the hidden overlay happen only while attached.
     */
    override fun onCartUpdated(shoppingCart: ShoppingCart) {
        if (activity != null) {
            cacheManager.saveCart(shoppingCart)
            updateCostViewState()
            epoxyController.requestModelBuild()
            MainApplication.getInstance().hideLoading()
        }
    }

    override fun showError(errorMetaData: ErrorMetaData) {
        val activity: Activity? = activity
        if (activity != null) {
            (activity as BaseActivity).showError(errorMetaData)
        }
    }

    override fun forwardToActivity() {
        val activity: Activity? = activity
        if (activity != null) {
            (activity as BaseActivity).handleFragmentRequest()
        }
    }

    /**
     * A null cart state still maps through CostViewStateMapper, and the total falls back to an
     * empty string.
     */
    fun updateCostViewState() {
        if (cacheManager == null) {
            cacheManager = MainApplication.getCacheManager()
        }
        val cartState: CartViewModel.CartState? = cartViewModel.getCartState()
        epoxyController.handleCostViewState(CostViewStateMapper.map(cartState))
        epoxyController.handleTotalCostViewState(
            TotalCostViewState(cartState?.getTotal().orEmpty())
        )
    }

    /**
     * A non-numeric quantity counts as 0. For example, "3" selects the plural form for 3, and
     * "abc" selects the form for 0.
     */
    override fun updateTotalItems(itemQuantity: String, totalItemPrice: String) {
        val activity: Activity? = activity
        if (activity != null) {
            if (activity.isFinishing) return
            val quantity = itemQuantity.toIntOrNull() ?: 0
            totalItemsTextView.text = activity.resources.getQuantityString(
                R.plurals.basket_total_with_plural, quantity, quantity
            )

            totalItemPriceTextView.text = totalItemPrice
        }
    }

    /**
     * Adds the entry only when none is present, always at the end.
     */
    override fun addGooglePayMethod(googlePayModel: GooglePayModel) {
        val googleModel = paymentItems.firstOrNull { it is GooglePayModel }
        if (googleModel == null) {
            paymentItems.add(paymentItems.size, googlePayModel)
        }
    }

    /**
     * The Google Pay descriptor fills both the card_last_digits text and the card type, with false
     * for the Freedom card flag.
     */
    override fun showGooglePaySelected() {
        updatePlaceOrderButton(enable = true, getString(R.string.place_order))

        val googlePayDescriptor = appContext.getString(R.string.bt_descriptor_google_pay)
        epoxyController.setPaymentMethodViewState(
            paymentMethodModel.createViewState(
                appContext.getString(R.string.card_last_digits, googlePayDescriptor),
                googlePayDescriptor,
                false
            )
        )
    }

    /**
     * This only changes clickability, so the button keeps its enabled look while it ignores taps.
     */
    override fun disablePlaceOrderClick() {
        placeOrderButton.isClickable = false
    }

    override fun enablePlaceOrderClick() {
        placeOrderButton.isClickable = true
    }

    @OnClick(R.id.place_order_button)
    fun onClickPlaceOrderButton() {
        // Both flags must hold; a disabled or unclickable button drops the tap silently.
        if (placeOrderButton.isEnabled && placeOrderButton.isClickable)
            mainPresenter.placeOrder(paymentItems)
    }

    /**
     * The update is skipped when the fragment is detached or the host is finishing.
     */
    override fun updatePlaceOrderButton(enable: Boolean, buttonTitle: String) {
        val activity: Activity? = activity
        if (activity != null && !activity.isFinishing) {
            placeOrderButton.isEnabled = enable
            placeOrderButton.text = buttonTitle
        }
    }
}
