/*
 * Shows one patron order's details. It reads the cart, confirmed order, order id and origin flags
 * from the launching intent, then in onCreate wires one presenter per list section (brand header,
 * status card, station card, payment method, costs, total, reorder call to action) to a single
 * epoxy controller. Most sections also share the station model and the reorder process model, so
 * they render from the same state. The header presenter's state is observed to rewrite the origin
 * flags and refresh the toolbar. Once everything is wired the order is fetched by id, and the
 * presenters call back into this activity through its screen, toolbar and navigator interfaces.
 */
package io.ralrinia.ca.base.patron.details

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.ca.base.patron.costs.TotalCostPresenterImpl
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import unnamed.ActivityHolder
import unnamed.BaseActivity
import unnamed.CartStorage
import unnamed.CompassViewModelFactory
import unnamed.ConnectivityManager
import unnamed.CostModel
import unnamed.CostViewModel
import unnamed.DatabaseHolder
import unnamed.EventBusHolder
import unnamed.HeaderPresenter
import unnamed.LocalStorage
import unnamed.LocationBrandsRepository
import unnamed.MarketplaceLocalRepoImpl
import unnamed.NavigationController
import unnamed.OrderDetailsNavigator
import unnamed.OrderDetailsScreen
import unnamed.OrderDetailsToolbarView
import unnamed.PatronOrderDetailsBinding
import unnamed.PaymentMethodCoordinator
import unnamed.PrivateApiRepository
import unnamed.ReorderActivityBridge
import unnamed.ReorderCtaModel
import unnamed.ReorderCtaPresenter
import unnamed.ScreenState
import unnamed.ShoppingCartService
import unnamed.StationModel
import unnamed.StationViewModel
import unnamed.ToolbarPresenter
import unnamed.ToolbarState
import unnamed.lazyValue

class PatronOrderDetailsActivity :
    BaseActivity(),
    OrderDetailsScreen,
    OrderDetailsToolbarView,
    OrderDetailsNavigator {

    private lateinit var binding: PatronOrderDetailsBinding

    private lateinit var epoxyController: OrderDetailsEpoxyController

    private lateinit var toolbarPresenter: ToolbarPresenter

    /**
     * One holder shared by the station card, payment, reorder and connectivity collaborators; the
     * toolbar presenter and the status card each get their own new holder instead.
     */
    private val activityHolder = ActivityHolder(this)

    private lateinit var brandAndLocationPresenter: HeaderPresenter

    /**
     * Read from the intent on first access; null when the extra is missing.
     */
    private val shoppingCart by lazyValue {
        intent?.getSerializableExtra("order_itemKey") as ShoppingCart?
    }

    private val confirmationOrder by lazyValue {
        intent?.getSerializableExtra("options_key") as Order?
    }

    private val notificationOrderId by lazyValue {
        intent?.getStringExtra("order_id")
    }

    /**
     * Starts from the intent extra, defaulting to false, but is a var so the header state observer
     * can overwrite it; models built in onCreate receive the value read at that moment, while
     * onBackPressed and the toolbar update read the field again.
     */
    private var isFromActiveOrder by lazyValue {
        intent.getBooleanExtra("isActiveOrder", false)
    }

    private var isFromPastOrder by lazyValue {
        intent.getBooleanExtra("isPastOrder", false)
    }

    private var isFromOrderConfirmation by lazyValue {
        intent.getBooleanExtra("isOrderConfirmation", false)
    }

    private val isFromNotification by lazyValue {
        intent.getBooleanExtra("isNotificationOrder", false)
    }

    /**
     * Both view models come from the same factory and are scoped to this activity, so every
     * presenter given stationModel works on one shared instance.
     */
    private val costModel: CostModel by viewModels<CostViewModel> {
        CompassViewModelFactory.instance(this)
    }

    private val stationModel: StationModel by viewModels<StationViewModel> {
        CompassViewModelFactory.instance(this)
    }

    /**
     * Created on first access and handed to both the station card and reorder presenters, so they
     * share one reorder process.
     */
    private val reOrderModel: ReOrderProcessModel by lazy {
        ReOrderProcessModel(
            localStorage = LocalStorage(this),
            shoppingCartService = ShoppingCartService(
                api = MainApplication.getInstance().apiClientInstance
            )
        )
    }

    /**
     * Skipped while the activity is finishing; CLEAR_TOP removes activities above an existing
     * basket screen, and this screen then closes itself.
     */
    override fun openBasketAndCheckout() {
        if (!isFinishing) {
            val intent = Intent(this, BasketAndCheckoutActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

    /**
     * Unlike the basket route this does not call finish; onBackPressed relies on it to leave the
     * confirmation flow.
     */
    override fun openMainNavigation() {
        val intent = Intent(this, MainNavigation::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Reorder states are not handled here but posted to the shared event bus for its subscribers.
     */
    override fun handleReorderEvent(reorderEvent: ScreenState) {
        EventBusHolder.getInstance(this).post(reorderEvent)
    }

    /**
     * Each render swaps in a new listener bound to the latest state, so a click always acts on the
     * most recent toolbar state.
     */
    override fun renderToolbar(viewState: ToolbarState) {
        binding.patronToolbar.apply {
            setToolbarTitleState(viewState.toTitleState())
            setNavigationOnClickListener(ToolbarNavigationClickListener(viewState))
        }
    }

    /**
     * After an order confirmation, back opens the main navigation instead of returning through the
     * previous screens; in every other mode the default back handling runs.
     */
    override fun onBackPressed() {
        if (isFromOrderConfirmation) {
            openMainNavigation()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the presenters are built, since the reorder presenter
        // takes binding.patronReorderCtaView and renderToolbar writes to binding.patronToolbar.
        binding = PatronOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A single controller collects the models from every section presenter below.
        epoxyController = OrderDetailsEpoxyController()
        binding.epoxyRecyclerView.setController(epoxyController)

        toolbarPresenter = OrderDetailsToolbarPresenter(
            this,
            this,
            ActivityHolder(this),
        )

        // Header
        brandAndLocationPresenter = BrandAndLocationHeaderPresenter(
            this,
            epoxyController,
            BrandAndLocationHeaderModel(
                this,
                shoppingCart,
                notificationOrderId,
                isFromOrderConfirmation,
                isFromActiveOrder,
                isFromPastOrder,
                isFromNotification,
                intent?.getSerializableExtra("brandObject") as? Brand,
                marketplaceLocalRepo = MarketplaceLocalRepoImpl(
                    dao = DatabaseHolder.getInstance(this).marketPlaceDao(),
                ),
            )
        )

        // Header state 2, 3 and 4 switch the screen to active, past or confirmation mode
        brandAndLocationPresenter.headerState.observe(this) { headerState ->
            isFromActiveOrder = headerState == 2
            // For example, header state 3 sets only isFromPastOrder and clears the other two
            // flags; any value outside 2 to 4 clears all three.
            isFromPastOrder = headerState == 3
            isFromOrderConfirmation = headerState == 4

            toolbarPresenter.onUpdateToolbar(
                isFromOrderConfirmation,
                isFromActiveOrder,
                isFromPastOrder
            )
        }

        // The status card receives the flags as they are now, before the header observer can
        // change them.
        OrderStatusCardPresenter(
            this,
            epoxyController,
            OrderStatusCardModel(
                this,
                CartStorage(LocalStorage(this)),
                ActivityHolder(this),
                shoppingCart,
                confirmationOrder,
                notificationOrderId,
                isFromOrderConfirmation,
                isFromActiveOrder,
                isFromNotification,
                isFromPastOrder,
                intent?.getSerializableExtra("brandObject") as? Brand,
            )
        )

        // Station Card
        OrderDetailsStationCardPresenter(
            this,
            epoxyController,
            stationModel,
            reOrderModel,
            activityHolder,
        )

        // Payment method
        OrderPaymentMethodPresenter(
            this,
            PaymentMethodCoordinator(
                activityHolder
            ),
            stationModel,
            epoxyController
        )

        // Cost
        OrderCostPresenter(this, epoxyController, stationModel, costModel)

        // Total Cost
        TotalCostPresenterImpl(
            this,
            stationModel,
            epoxyController,
            stationModel
        )

        // Reorder Cta
        ReOrderViewPresenter(
            lifecycleOwner = this,
            reOrderViewController = ReorderCtaPresenter(
                reorderCtaView = binding.patronReorderCtaView
            ),
            reOrderViewModel = ReorderCtaModel(
                isFromPastOrder = isFromPastOrder,
                localStorage = LocalStorage(this),
                locationBrandsRepository = LocationBrandsRepository(
                    database = DatabaseHolder.getInstance(this),
                ),
                reorderActivityBridge = ReorderActivityBridge(
                    activityHolder,
                ),
                privateApiRepository = PrivateApiRepository(
                    api = MainApplication.getInstance().apiClientInstance.privateApiCall
                )
            ),
            orderDetailsModel = stationModel,
            stringResolver = activityHolder,
            reorderProcessModel = reOrderModel,
            dialogController = activityHolder,
            navigationController = NavigationController(this),
            connectivityManager = ConnectivityManager(
                context = this,
                activity = activityHolder,
            ),
            configurationManager = MainApplication.getInstance().remoteConfig,
            reorderEventController = this,
        )

        // Order id from the notification extra, else from the cart or the confirmed order
        val orderId = intent.getStringExtra("order_id")
            ?: shoppingCart?.order?.id
            ?: confirmationOrder?.id

        // The elvis chain stops at the first non-null value, so an empty "order_id" extra blocks
        // the fallback to the cart or order id, and the blank check then skips the fetch.
        if (orderId != null && orderId.isNotBlank()) {
            stationModel.fetchOrderById(orderId)
        }
    }
}
