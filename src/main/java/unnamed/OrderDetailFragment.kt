/*
 * Shows one order's cart in a details view and drives the reorder line under it through a
 * presenter. newInstance packs the inputs into the arguments. onViewCreated binds the views, reads
 * the single-slot flag and calls loadOrder, which shows a passed cart at once or asks the
 * presenter to load the confirmed order's cart. showCart stores the cart, fills the details and
 * then asks the presenter to refresh the order state; the presenter answers through showMessage,
 * addItem and showDialog. The reorder button starts the reorder, and setScreenState or
 * onItemsAdded then opens the basket and finishes this activity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.fragment.orderdetails.OrderDetailsPresenterImpl
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.utils.CurrencyFormatter
import io.ralrinia.compasswidget.utils.TimeUtils
import io.ralrinia.compasswidget.views.CompassOrderCellDetail
import io.ralrinia.compasswidget.views.CompassOrderHistoryDetail
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import java.time.ZonedDateTime

/**
 * An order's details: its brand, number, time, items, totals and payment, and under them the
 * reorder line. The order comes as its cart ("order_itemKey") or as the confirmed order
 * ("fromrderConfirmation"), whose cart is then loaded.
 */
open class OrderDetailFragment : BaseFragment(), OrderDetailsView {

    /**
     * The keys written here are the ones onViewCreated, loadOrder, showCart and showCartDetails
     * read back, so a renamed key must change in both places; null values are stored as null and
     * read back as null through the safe casts.
     */
    companion object {
        fun newInstance(
            brandName: String?,
            shoppingCart: ShoppingCart?,
            isOrderConfirmation: Boolean,
            order: Order?,
            loyalty: Loyalty?,
            locationBrands: LocationBrands?,
            showSingleTimeSlot: Boolean
        ): OrderDetailFragment = OrderDetailFragment().apply {
            arguments = Bundle().apply {
                putString("brandName", brandName)
                putSerializable("order_itemKey", shoppingCart)
                putBoolean("isOrderConfirmation", isOrderConfirmation)
                putSerializable("fromrderConfirmation", order)
                putSerializable("orderDetailsLoyalty", loyalty)
                putSerializable("locationBrandList", locationBrands)
                putBoolean("showSingleTimeSlot", showSingleTimeSlot)
            }
        }
    }

    /**
     * These stay null until onViewCreated, so every method that touches them returns early or
     * skips the step while the view is not bound.
     */
    protected var detailsView: CompassOrderHistoryDetail? = null
    private var reorderButton: AppCompatButton? = null
    private var reorderMessage: AppCompatTextView? = null
    private var unavailableItems: LinearLayout? = null

    /**
     * The cart last shown is kept so that showSingleTimeSlot can redraw the pickup line without
     * reloading anything.
     */
    protected var shoppingCart: ShoppingCart? = null
    /**
     * This starts from the argument in onViewCreated and can be changed later by the presenter;
     * pickupLineOf reads it each time it builds the line.
     */
    protected var singleTimeSlotShown = false

    /**
     * The presenter is built on first access, for example by loadOrder or a reorder tap;
     * subclasses can supply another one by overriding createPresenter.
     */
    val presenter: OrderDetailsPresenter by lazy { createPresenter() }

    protected open fun createPresenter(): OrderDetailsPresenter {
        val application = MainApplication.getInstance()
        return OrderDetailsPresenterImpl(this, application, application.provideConfigurationManager())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_order_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailsView = view.findViewById(R.id.view_compass_order_status_detail)
        reorderButton = view.findViewById(R.id.button_reorder)
        reorderMessage = view.findViewById(R.id.text_view_reorder_message)
        unavailableItems = view.findViewById(R.id.linear_layout_unavailable_items)
        reorderButton?.setOnClickListener { presenter.startReorderIfEnabled() }
        // The flag is read before loadOrder so that the first pickup line already follows it.
        singleTimeSlotShown = arguments?.getBoolean("showSingleTimeSlot", false) ?: false
        loadOrder()
    }

    /**
     * Shows the cart passed in, else loads the cart of the confirmed order.
     */
    protected open fun loadOrder() {
        val cart = arguments?.getSerializable("order_itemKey") as? ShoppingCart
        val order = arguments?.getSerializable("fromrderConfirmation") as? Order
        // A passed cart wins over the order's cart; when neither is present, nothing is shown and
        // the presenter is not called.
        when {
            cart != null -> showCart(cart)
            order?.shoppingcart != null -> presenter.loadCart(order.shoppingcart)
        }
    }

    override fun showCart(shoppingCart: ShoppingCart) {
        // A cart without an order gets the confirmed order from the arguments attached to it,
        // which changes the passed object, so that the number, dates and payment can be filled.
        if (shoppingCart.order == null) {
            (arguments?.getSerializable("fromrderConfirmation") as? Order)?.let { shoppingCart.order = it }
        }
        this.shoppingCart = shoppingCart
        showCartDetails(shoppingCart)
        // The refresh runs after the cart is stored, so the reorder message matches the cart now
        // on screen.
        presenter.refreshOrderState()
    }

    protected open fun showCartDetails(cart: ShoppingCart) {
        // This returns silently before the view exists or after the fragment is detached, and then
        // nothing is filled.
        val details = detailsView ?: return
        val context = context ?: return
        val order: Order? = cart.order
        // The brandName argument is used when present; otherwise the cart's locationBrandId is
        // shown in its place.
        details.setOrderDetailsBrandName(arguments?.getString("brandName") ?: cart.locationBrandId)
        details.setOrderDetailsBuildingName(cart.brandLocationDescription)
        details.setOrderDetailsOrderNumber(order?.orderDetails?.orderNumber ?: "")
        order?.date?.created?.let { details.setOrderDetailsOrderDate(formatDateOf(it)) }
        details.setOrderDetailsPickupDate(order?.let { pickupLineOf(it) } ?: "")

        // Old rows are removed first, so calling showCart again does not duplicate the item list.
        details.orderDetailsLl?.let { list ->
            list.removeAllViews()
            cart.items.orEmpty().forEach { item -> list.addView(cellOf(context, item)) }
        }
        details.setOrderDetailSubTotal(CurrencyFormatter.format(cart.orderSubtotalAmount))
        details.setOrderDetailTax(CurrencyFormatter.format(cart.orderTaxesAmount))
        details.setOrderDetailTotal(CurrencyFormatter.format(cart.orderTotalAmount))
        // Only one payment line is set, in order of precedence: a meal plan over a digital wallet
        // over a credit card; with none of them, no payment line is set.
        when {
            order?.mealPlan != null -> details.setOrderDetailsMealPlan(order.mealPlan, context)
            order?.payment?.digitalWallet != null -> details.setOrderDetailsForDigitalWallet(order.payment.digitalWallet, context)
            order?.payment?.creditCard != null -> details.setOrderDetailsCreditCard(order.payment.creditCard, context)
        }
    }

    /** One item line: quantity, name, its options and its price. */
    protected fun cellOf(context: Context, item: Item): CompassOrderCellDetail =
        CompassOrderCellDetail(context, null).apply {
            setItem(item)
            setOrderDetailCellItem(context, item.label?.toString())
            setOrderDetailCellQty(item.quantity)
            setOrderDetailCellPrice(CurrencyFormatter.format(PriceCalculator.currentPrice(item)))
            // Every option's item labels are joined, each followed by a comma, so for example
            // labels Rice and Beans give "Rice,Beans,"; an item without options gives an empty
            // string.
            setOrderDetailCellItemContents(
                item.options.orEmpty().flatMap { it.items.orEmpty() }
                    .joinToString("") { "${it.label}," }
            )
            onCheckCorrectionReason()
        }

    /**
     * "Today h:mma" for the requested time, followed by the end of the delivery window unless a
     * single time slot is shown.
     */
    protected fun pickupLineOf(order: Order): String {
        val requested = order.requestedDate ?: return ""
        val start = "${getString(R.string.deliverytoday)} ${formatDateOf(requested)}"
        // The end of the window is added only when no single slot is shown and the order has a
        // duration; otherwise only the start line is returned.
        return if (singleTimeSlotShown || order.orderDetails?.duration == null) start
        else "$start - ${formatOrderDateOf(order)}"
    }

    /** An ISO date-time as a local time of day ("2:05 PM"). */
    fun formatDateOf(date: String?): String =
        if (date == null) "" else TimeUtils.convertIsoStringToLocaleAmPm(date)

    /** The end of the order's window: its requested time plus its duration. */
    fun formatOrderDateOf(order: Order): String {
        // A missing duration or requested date gives an empty string; ZonedDateTime.parse throws
        // DateTimeParseException when the requested date is not an ISO zoned date-time.
        val duration = order.orderDetails?.duration ?: return ""
        val requested = order.requestedDate ?: return ""
        return DeliveryTimeHelper.getEndTime(duration, ZonedDateTime.parse(requested))
    }

    override fun showSingleTimeSlot(showSingleTimeSlot: Boolean) {
        singleTimeSlotShown = showSingleTimeSlot
        // The line is redrawn only once a cart with an order has been shown; before that, the new
        // flag takes effect at the next showCartDetails.
        shoppingCart?.order?.let { detailsView?.setOrderDetailsPickupDate(pickupLineOf(it)) }
    }

    /** The details show no runner-app line. */
    override fun setRunnerAppEnabled(runnerAppEnabled: Boolean) {
    }

    /**
     * The loading state belongs to the application, not to this fragment.
     */
    override fun showLoading(messages: Array<String>) {
        MainApplication.getInstance().showLoading(messages)
    }

    override fun hideLoading() {
        MainApplication.getInstance().hideLoading()
    }

    override fun hideContent() {
        // Only the details view is hidden; the reorder button, message and unavailable list keep
        // their visibility.
        detailsView?.visibility = View.GONE
    }

    /**
     * The dialog is shown only when the host is a BaseActivity, and its button only dismisses it;
     * no reload is started here.
     */
    override fun showRetry() {
        (activity as? BaseActivity)?.showNoConnectionDialog { dialog, _ -> dialog.dismiss() }
    }

    override fun showError(title: String, message: String) {
        (activity as? BaseActivity)?.showErrorDialog(title, message)
    }

    /**
     * A warning is shown as text without the button; otherwise the button carries the text and
     * can be pressed when it offers a reorder.
     */
    override fun showMessage(message: OrderDetailsView.ViewMessage) {
        // Without a bound button the message is dropped, including its text view part.
        val button = reorderButton ?: return
        if (!message.isVisible) {
            button.visibility = View.GONE
            reorderMessage?.visibility = View.GONE
            return
        }
        if (message.isWarning) {
            button.visibility = View.GONE
            reorderMessage?.visibility = View.VISIBLE
            reorderMessage?.text = message.text
        } else {
            reorderMessage?.visibility = View.GONE
            button.visibility = View.VISIBLE
            button.text = message.text
            // The button is enabled only when its text equals one of the two reorder strings; any
            // other text is shown on a disabled button.
            button.isEnabled = message.text == getString(R.string.str_re_order) ||
                message.text == getString(R.string.button_text_reorder_available_items)
        }
    }

    override fun showDialog(dialogBuilder: (Context) -> CompassButtonDialog) {
        // The builder gets no context, and no dialog shows, while the fragment is detached.
        context?.let { dialogBuilder(it).showDialog() }
    }

    override fun addItem(item: Item) {
        val context = context ?: return
        val list = unavailableItems ?: return
        // The list becomes visible with its first item; items are only appended here and are never
        // cleared.
        list.visibility = View.VISIBLE
        list.addView(cellOf(context, item).apply {
            orderDetailCellItemReorderMessage?.visibility = View.VISIBLE
            orderDetailCellItemReorderMessage?.text = getString(R.string.unavailable_for_reorder)
        })
    }

    /** The reordered cart is in place: the basket opens with it. */
    override fun setScreenState(screenState: ScreenState) {
        // The state value is not read: every state opens the basket.
        openBasket()
    }

    override fun onItemsAdded() {
        openBasket()
    }

    protected fun openBasket() {
        // The activity is finished after the basket starts, so going back from the basket does not
        // return to these details.
        val activity = activity ?: return
        startActivity(Intent(activity, BasketAndCheckoutActivity::class.java))
        activity.finish()
    }
}
