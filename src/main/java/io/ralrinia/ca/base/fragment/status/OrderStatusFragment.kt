/*
 * Shows one order's status screen and lets a self checkout receipt be corrected. newInstance packs
 * the order into the arguments, as a cart, a confirmed order or an id. createPresenter picks the
 * id to follow, and loadOrder draws what the arguments already hold. The OrderStatusView callbacks
 * then update the screen: showOrder and showCart fill the details, showState sets the message and
 * icon, and showKdsOrder adds the icons fragment. The two setters feed the LiveData that
 * observeDates attaches to the detail view. A correction runs makeCorrection, then addItem for
 * each tapped cell, then sendCorrection, and ends in onItemsAdded.
 */
package io.ralrinia.ca.base.fragment.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.fragment.status.icons.OrderStatusIconsFragment
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.views.CompassOrderCellDetail
import io.ralrinia.compasswidget.views.CompassOrderHistoryDetail
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget
import io.ralrinia.compasswidget.views.ViewBasketWidget
import unnamed.ApiClient
import unnamed.BrandsRepo
import unnamed.LocalStorage
import unnamed.OrderDetailFragment
import unnamed.OrderDetailsPresenter
import unnamed.OrderStatusPresenter
import unnamed.OrderStatusView
import unnamed.Router
import unnamed.Screen

/**
 * An order's status: thanks, brand and place, the status message and icon, the status steps while
 * the kitchen display is on, and the order's details. The order comes as its cart, as the confirmed
 * order or as an order id (a push), and is then followed from the backend. Self checkout receipts
 * take corrections: items are marked, then sent to the order.
 */
class OrderStatusFragment : OrderDetailFragment(), OrderStatusView {

    /**
     * The only builder shown; every key it writes is read back by string in createPresenter,
     * loadOrder or showBrandInfo.
     */
    companion object {
        /**
         * Any of the cart, order or id may be null. createPresenter only needs one of them to find
         * the order id.
         */
        fun newInstance(
            shoppingCart: ShoppingCart?,
            isOrderConfirmation: Boolean,
            isActiveOrder: Boolean,
            isPastOrder: Boolean,
            order: Order?,
            brandName: String?,
            brand: Brand?,
            loyalty: Loyalty?,
            locationBrands: LocationBrands?,
            orderId: String?,
            showSingleTimeSlot: Boolean
        ): OrderStatusFragment = OrderStatusFragment().apply {
            arguments = Bundle().apply {
                putSerializable("order_itemKey", shoppingCart)
                putBoolean("isOrderConfirmation", isOrderConfirmation)
                putBoolean("isActiveOrder", isActiveOrder)
                putBoolean("isPastOrder", isPastOrder)
                // The key is spelled the same way where createPresenter and loadOrder read it.
                // Renaming it on one side only makes that lookup return null.
                putSerializable("fromrderConfirmation", order)
                putString("brandName", brandName)
                putSerializable("brandObject", brand)
                putSerializable("orderDetailsLoyalty", loyalty)
                putSerializable("locationBrandList", locationBrands)
                putString("order_id", orderId)
                putBoolean("showSingleTimeSlot", showSingleTimeSlot)
            }
        }
    }

    /**
     * ButterKnife fills these fields in onCreateView, and they hold until onDestroyView. Touching
     * one before the view exists throws an UninitializedPropertyAccessException.
     */
    @BindView(R.id.text_view_thanks_name) lateinit var thanksUserNameTextView: AppCompatTextView
    @BindView(R.id.text_view_delivered_status) lateinit var deliveredTimeStatusTextView: AppCompatTextView
    @BindView(R.id.text_view_time_status) lateinit var timeStatusTextView: AppCompatTextView
    @BindView(R.id.text_view_service_time) lateinit var serviceTimeTextView: AppCompatTextView
    @BindView(R.id.text_view_confirmation_brand_name) lateinit var brandNameTextView: AppCompatTextView
    @BindView(R.id.text_view_delivery_location) lateinit var deliveryLocationTextView: AppCompatTextView
    @BindView(R.id.text_view_building_description) lateinit var locationDescriptionTextView: AppCompatTextView
    @BindView(R.id.text_view_pick_up_instruction) lateinit var pickupInstructionTextView: AppCompatTextView
    @BindView(R.id.text_view_order_status) lateinit var statusMessageTextView: AppCompatTextView
    @BindView(R.id.image_view_brand_logo) lateinit var brandLogoImageView: ImageView
    @BindView(R.id.image_view_status) lateinit var orderStatusImageView: ImageView
    @BindView(R.id.linear_layout_post_order_details_status_container) lateinit var postOrderStatusLinearLayout: LinearLayout
    @BindView(R.id.linear_layout_post_order_confirmation_status_container) lateinit var postOrderConfirmationStatusLinearLayout: LinearLayout
    @BindView(R.id.view_basket_widget) lateinit var viewBasketWidget: ViewBasketWidget
    @BindView(R.id.back_press_widget) lateinit var pressBackWidget: CompassToolBarBackPressWidget
    @BindView(R.id.view_compass_order_status_detail) lateinit var orderStatusDetailsView: CompassOrderHistoryDetail
    @BindView(R.id.frame_layout_order_status_icons_host) lateinit var orderStatusIconsHost: FrameLayout
    @BindView(R.id.text_view_delivery_instruction) lateinit var deliveryInstructionTextView: AppCompatTextView

    /**
     * Kept from the bind in onCreateView so that onDestroyView can release the bindings.
     */
    private lateinit var unbinder: Unbinder

    /**
     * Read once, on first access. With no arguments, or with the key missing, each flag is false.
     */
    val isOrderConfirmation: Boolean by lazy { arguments?.getBoolean("isOrderConfirmation", false) ?: false }
    val isActiveOrder: Boolean by lazy { arguments?.getBoolean("isActiveOrder", false) ?: false }
    val isPastOrder: Boolean by lazy { arguments?.getBoolean("isPastOrder", false) ?: false }

    /**
     * Set by showOrder. showCart, showReceiptCorrection and sendCorrection read it, and each does
     * nothing that needs the order while it is still null.
     */
    private var order: Order? = null

    /** Items marked for the receipt correction. */
    private val correctionItems = mutableListOf<Item>()

    /**
     * The presenter's settings are held here so that observeDates can attach observers at any
     * time. LiveData hands a new observer the latest value, so the order of the setter and the
     * observe call does not matter.
     */
    private val singleTimeSlot = MutableLiveData<Boolean>()
    private val runnerApp = MutableLiveData<Boolean>()

    /**
     * Casts the presenter built by createPresenter. If that object is not an OrderStatusPresenter,
     * the cast throws ClassCastException.
     */
    private val statusPresenter: OrderStatusPresenter
        get() = presenter as OrderStatusPresenter

    fun getOrder(): Order? = order

    fun getBasketWidget(): ViewBasketWidget = viewBasketWidget

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_status, container, false)
        // The inflated view is bound before it is returned, so the @BindView fields are usable
        // from here on.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after super. The bound views must not be used after this.
        unbinder.unbind()
    }

    /**
     * Resolves the order id in order of preference: the cart's order, then the confirmed order,
     * then the pushed order_id. A push that carries only order_id falls through to the third. The
     * view model is scoped to the activity, so other fragments of the same activity get this same
     * instance.
     */
    override fun createPresenter(): OrderDetailsPresenter {
        val application = MainApplication.getInstance()
        val confirmedOrder = arguments?.getSerializable("fromrderConfirmation") as? Order
        val cart = arguments?.getSerializable("order_itemKey") as? ShoppingCart
        val orderId = cart?.order?.id ?: confirmedOrder?.id ?: arguments?.getString("order_id")
        val viewModel = ViewModelProviders.of(requireActivity()).get(OrderStatusViewModel::class.java)
        return OrderStatusPresenterImpl(
            this,
            application,
            orderId,
            BrandsRepo(ApiClient.getInstance()),
            viewModel,
            LocalStorage(requireContext())
        )
    }

    /**
     * Wires back navigation, then shows what the arguments hold. The confirmed order is shown
     * before the cart, so that showCart finds the order already set and only re-observes the
     * dates. The brand is passed with isFrictionless false, so no correction UI starts from here.
     */
    override fun loadOrder() {
        val activity = requireActivity()
        pressBackWidget.setToolbarTitle(getString(R.string.order_status))
        pressBackWidget.onClickBackToolBar(object : CompassToolBarBackPressWidget.ToolbarBackClickInterface {
            // The toolbar arrow and the activity's back action use the same
            // FinishOrNavigateAction, so both behave alike.
            override fun onToolbarClick() = FinishOrNavigateAction(activity, this@OrderStatusFragment).invoke()
        })
        (activity as? io.ralrinia.ca.base.activity.status.OrderStatusActivity)?.onBackPressedAction =
            FinishOrNavigateAction(activity, this)

        // Without a signed-in user or a first name, the thanks line keeps its layout text.
        MainApplication.getAppComponent().user?.name?.first?.let {
            thanksUserNameTextView.text = getString(R.string.title_thanks_user, it)
        }
        val brandName = arguments?.getString("brandName")
        brandNameTextView.text = brandName.orEmpty()

        // A past order gets the Home label; an active order or a confirmation gets done.
        viewBasketWidget.setViewBasket(getString(if (isPastOrder) R.string.Home_CTA else R.string.done))
        viewBasketWidget.hideQty()
        viewBasketWidget.hidePrice()
        viewBasketWidget.onViewBasket(BasketClickHandler(activity, this))

        (arguments?.getSerializable("fromrderConfirmation") as? Order)?.let { showOrder(it) }
        (arguments?.getSerializable("order_itemKey") as? ShoppingCart)?.let { showCart(it) }
        (arguments?.getSerializable("brandObject") as? Brand)?.let { showBrandInfo(it, false, false) }
        presenter // the presenter loads and follows the order as it is made
    }

    /**
     * Stores the order and chooses between the delivery and the pickup layout. The order type is
     * compared ignoring case, so "Delivery" and "DELIVERY" both show the destination and delivery
     * instructions.
     */
    override fun showOrder(order: Order) {
        this.order = order
        val details = order.orderDetails
        val isDelivery = "delivery".equals(details?.orderType, ignoreCase = true)
        timeStatusTextView.text = pickupLineOf(order)
        if (isDelivery) {
            deliveryLocationTextView.visibility = View.VISIBLE
            deliveryLocationTextView.text = details?.destination.orEmpty()
            deliveryInstructionTextView.visibility = View.VISIBLE
            deliveryInstructionTextView.text = details?.instructions.orEmpty()
            pickupInstructionTextView.visibility = View.GONE
        } else {
            deliveryLocationTextView.visibility = View.GONE
            deliveryInstructionTextView.visibility = View.GONE
            // The pickup text prefers meta.pickUpInstruction, then the order's instructions. If
            // both are null or empty, the line is hidden.
            val instruction = order.meta?.pickUpInstruction?.toString() ?: details?.instructions
            pickupInstructionTextView.visibility = if (instruction.isNullOrEmpty()) View.GONE else View.VISIBLE
            pickupInstructionTextView.text = instruction.orEmpty()
        }
        // The cart may still be null here. Once showCart sets it, the cart is linked and observed
        // from there.
        shoppingCart?.let { cart ->
            cart.order = order
            observeDates(order, cart)
        }
    }

    /** The order's lines and totals; the status screen shows no reorder line. */
    override fun showCart(shoppingCart: ShoppingCart) {
        // A cart that arrives without its order borrows the one already shown, so that the detail
        // lines and dates refer to the same order.
        if (shoppingCart.order == null) order?.let { shoppingCart.order = it }
        this.shoppingCart = shoppingCart
        showCartDetails(shoppingCart)
        shoppingCart.order?.let {
            // The first order to arrive goes through showOrder, which observes the dates itself
            // once the cart is set. Later calls only re-observe, so the dates are not observed
            // twice.
            if (order == null) showOrder(it) else observeDates(it, shoppingCart)
        }
    }

    /** The pickup and delivered lines follow the single-slot and runner-app settings. */
    private fun observeDates(order: Order, cart: ShoppingCart) {
        // Old observers are removed first, so repeated calls leave one observer each instead of
        // stacking them. viewLifecycleOwner throws IllegalStateException if this runs while there
        // is no view.
        singleTimeSlot.removeObservers(viewLifecycleOwner)
        runnerApp.removeObservers(viewLifecycleOwner)
        singleTimeSlot.observe(viewLifecycleOwner, PickupDateObserver<Boolean>(order, orderStatusDetailsView, cart, this, cart))
        runnerApp.observe(viewLifecycleOwner, OrderStatusDeliveryObserver<Boolean>(order, orderStatusDetailsView, cart, this, cart))
    }

    /**
     * The when covers every OrderStatus value. A new enum value fails to compile until it gets a
     * branch here. OrderPlaced and Preparing share a title, and the title is used only as the
     * icon's content description.
     */
    override fun showState(state: OrderStatusModel) {
        val ids = when (state.status) {
            OrderStatus.OrderPlaced -> OrderStatusIds(R.string.order_placed_title, R.string.message_text_order_received, R.drawable.patron_ic_receipt)
            OrderStatus.Preparing -> OrderStatusIds(R.string.order_placed_title, R.string.message_text_order_preparing, R.drawable.patron_ic_clock_large)
            OrderStatus.ReadyForPickup -> OrderStatusIds(R.string.label_text_order_ready_pickup, R.string.message_text_order_ready_pickup, R.drawable.patron_ic_pickup)
            OrderStatus.Completed -> OrderStatusIds(R.string.label_text_order_ready_delivery, R.string.message_text_order_ready_delivering, R.drawable.patron_ic_delivery)
            OrderStatus.Delivered -> OrderStatusIds(R.string.title_text_order_delivered, R.string.your_order_has_been_delivered, R.drawable.patron_ic_location_pin)
        }
        statusMessageTextView.text = getString(ids.statusMessageID)
        orderStatusImageView.setImageResource(ids.statusIconDrawableID)
        orderStatusImageView.contentDescription = getString(ids.titleStringID)
    }

    override fun showBrandInfo(brand: Brand, forceHide: Boolean, isFrictionless: Boolean) {
        // Falls back to the brandName argument, then to an empty string, when the brand has no
        // name.
        brandNameTextView.text = brand.name ?: arguments?.getString("brandName").orEmpty()
        locationDescriptionTextView.text = brand.brandLocationDescription.orEmpty()
        // While detached there is no context, so the logo is skipped.
        context?.let {
            Glide.with(it).load(brand.style?.logo)
                .apply(RequestOptions().placeholder(R.drawable.ic_grey_placeholder_image))
                .into(brandLogoImageView)
        }
        // Only frictionless (self checkout) orders get the receipt correction controls.
        if (isFrictionless) showReceiptCorrection()
    }

    /** A self checkout receipt: the correction button starts marking items. */
    private fun showReceiptCorrection() {
        // Returns without showing anything if the order or the cart has not arrived yet. A later
        // call with isFrictionless true can still show the controls.
        val details = orderStatusDetailsView
        val order = order ?: return
        val cart = shoppingCart ?: return
        details.showSelfCheckoutReceipt(true)
        activity?.let { MakeCorrectionLayoutRunnable(it, details, this).run() }
        details.setMakeCorrectionOnClickListener(CorrectionButtonClickListener(order, details, cart, this, cart))
        details.setSendCorrectionOnClickListener(CorrectionButtonTapListener(order, details, cart, this, cart))
    }

    /** Correction mode: each item line offers to be marked; the button now sends. */
    fun makeCorrection() {
        // Starts from an empty selection, so marks from an earlier, unsent correction are dropped.
        val details = orderStatusDetailsView
        correctionItems.clear()
        details.setMakeCorrectionMessageLayoutVisibility(true)
        details.setSendCorrectionButtonVisibility(true)
        details.setMakeCorrectionButtonText(getString(R.string.send_correction_CTA))
        // Only children that are CompassOrderCellDetail get the mark control; any other row in the
        // list is skipped.
        for (index in 0 until details.orderDetailsLl.childCount) {
            (details.orderDetailsLl.getChildAt(index) as? CompassOrderCellDetail)?.let { cell ->
                cell.setOrderDetailCellCorrectVisibility(true)
                // Each listener carries its cell's item, and a tap marks it through addItem.
                cell.setOrderDetailCellCorrectClickListener(AddItemClickListener(cell.item, this))
            }
        }
    }

    /** Sends the marked items to the order; nothing is sent while none is marked. */
    fun sendCorrection() {
        // Needs both an order id and at least one marked item; otherwise nothing is sent.
        val orderId = order?.id ?: return
        if (correctionItems.isEmpty()) return
        // toList passes a copy, so the clear in onItemsAdded cannot change what was sent.
        presenter.addItemsToCart(orderId, correctionItems.toList())
    }

    /** Marks an item of the receipt for the correction. */
    override fun addItem(item: Item) {
        // A second tap on the same item does not add it twice.
        if (!correctionItems.contains(item)) correctionItems.add(item)
        val details = orderStatusDetailsView
        // Cells are matched by identity (===). A cell whose item is equal to the marked one but is
        // another instance keeps its mark control.
        for (index in 0 until details.orderDetailsLl.childCount) {
            (details.orderDetailsLl.getChildAt(index) as? CompassOrderCellDetail)
                ?.takeIf { it.item === item }
                ?.setOrderDetailCellCorrectVisibility(false)
        }
    }

    /** The correction reached the order: back to the receipt. */
    override fun onItemsAdded() {
        // Clears the marks, restores the receipt layout, and redraws the cart lines so that no
        // mark controls remain.
        correctionItems.clear()
        activity?.let { MakeCorrectionLayoutRunnable(it, orderStatusDetailsView, this).run() }
        shoppingCart?.let { showCartDetails(it) }
    }

    /**
     * Makes the status section visible each time. The icons fragment is added only while the host
     * is empty, so repeated calls and a restored fragment keep the first instance and its first
     * flags. The commit is asynchronous.
     */
    override fun showKdsOrder(kdsEnabled: Boolean, runnerAppEnabled: Boolean) {
        postOrderStatusLinearLayout.visibility = View.VISIBLE
        orderStatusIconsHost.visibility = View.VISIBLE
        if (childFragmentManager.findFragmentById(R.id.frame_layout_order_status_icons_host) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_layout_order_status_icons_host, OrderStatusIconsFragment.newInstance(kdsEnabled, runnerAppEnabled))
                .commit()
        }
    }

    /**
     * Hides the status section and the icons host together, reversing showKdsOrder.
     */
    override fun hideDetails() {
        postOrderStatusLinearLayout.visibility = View.GONE
        orderStatusIconsHost.visibility = View.GONE
    }

    /**
     * Applies the setting through the inherited method, then publishes it for the pickup date
     * observer.
     */
    override fun setShowSingleTimeSlot(showSingleTimeSlot: Boolean) {
        showSingleTimeSlot(showSingleTimeSlot)
        singleTimeSlot.value = showSingleTimeSlot
    }

    /**
     * Applies the setting through super, then publishes it for the delivery observer.
     */
    override fun setRunnerAppEnabled(runnerAppEnabled: Boolean) {
        super.setRunnerAppEnabled(runnerAppEnabled)
        runnerApp.value = runnerAppEnabled
    }

    /** Closes the screens of the order and opens the main navigation. */
    fun navigateToMain() {
        // Opens the main screen first, then finishes this activity. Without an activity, the
        // finish is skipped.
        context?.let { Router.get(it).navigate(Screen.MAIN) }
        activity?.finish()
    }

    /** The status screen shows no reorder line. */
    override fun showMessage(message: unnamed.OrderDetailsView.ViewMessage) {
    }
}
