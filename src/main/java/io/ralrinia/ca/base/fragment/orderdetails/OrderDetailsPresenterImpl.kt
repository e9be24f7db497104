/*
 * Decides whether a past order can be placed again and, if so, builds a fresh cart from it and
 * installs that cart app-wide. The original cart and the saved location brands come from the
 * view's arguments in init, or from loadCart. refreshOrderState runs a chain of checks and shows
 * the resulting message. The reorder path is startReorderIfEnabled, then loadReorderItems, then
 * updateClonedCart, reconcileItems and finally proceedWithReorder. That path can stop for an
 * empty-basket dialog or a warning and resume later. The flags warningShown, itemsCompared and
 * basketCleared let each repeated call to reconcileItems or proceedWithReorder move one step
 * further.
 */
package io.ralrinia.ca.base.fragment.orderdetails

import android.content.Context
import android.content.DialogInterface

import com.compass_canada.boost.R
import com.google.gson.JsonElement

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.base.LifecyclePresenter
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.Localized
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderTypeRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.utils.BrandUtils
import io.ralrinia.compasswidget.utils.DateUtils
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedHashMap
import java.util.TimeZone

import unnamed.ApiClient
import unnamed.CartItemMapper
import unnamed.ConfigManager
import unnamed.DatabaseHolder
import unnamed.LocalStorage
import unnamed.LocationBrandsRepository
import unnamed.OrderDetailsView
import unnamed.OrderDetailsPresenter
import unnamed.OrderValidator
import unnamed.PresenterBase
import unnamed.ScreenState
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Network work is added to the inherited disposables. The screen is driven only through view.
 */
open class OrderDetailsPresenterImpl(
    private val view: OrderDetailsView,
    private val mainApplication: MainApplication,
    private val configManager: ConfigManager
) : LifecyclePresenter(), OrderDetailsPresenter {

    /**
     * Taken from the original cart in init. It stays null when no cart argument was passed, and
     * loadReorderItems then requests nothing.
     */
    private var order: Order? = null
    /**
     * Set only by computeOrderState, when one of the searched brands has the order's locationBrand
     * id. The empty-basket dialog text and proceedWithReorder read it later.
     */
    private var currentBrand: Brand? = null

    /**
     * Lets the refund warning in proceedWithReorder stop the flow once. The next call passes that
     * check.
     */
    private var warningShown = false

    /**
     * The first reconcileItems call compares carts and lists missing items. After that, later
     * calls skip the comparison.
     */
    private var itemsCompared = false

    /**
     * Assigned only by updateClonedCart with the server's reorder cart. Reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clonedShoppingCart: ShoppingCart
    /**
     * The original order's cart, taken from arguments or from loadCart. The reorder checks and the
     * comparison read it, so it must be set before them.
     */
    private lateinit var oldShoppingCart: ShoppingCart
    /**
     * Set when the user agrees to empty the existing app cart, so proceedWithReorder does not ask
     * again.
     */
    private var basketCleared = false

    /**
     * Starts as Idle and becomes Warning when items are missing or the refund warning was shown.
     * It is handed to the view only at the end of proceedWithReorder.
     */
    private var screenState: ScreenState = ScreenState.Idle

    private var locationBrands: LocationBrands? = null

    /**
     * The presenter registers with the view's lifecycle before it reads the arguments.
     */
    init {
        view.observeLifecycleWith(contract)
        val bundle = view.arguments
        // If the key is missing, locationBrands stays null, and computeOrderState then skips every
        // reorder check.
        if (bundle.getSerializable("locationBrandList") != null) {
            locationBrands = bundle.getSerializable("locationBrandList") as LocationBrands
        }

        (bundle.getSerializable("order_itemKey") as ShoppingCart?)?.let {
            oldShoppingCart = it
            order = oldShoppingCart.order
        }
    }

    /**
     * Returns this unless a subclass overrides it. init passes it to the view.
     */
    open val contract: PresenterBase
        get() = this

    /**
     * Loop over existing item options and compare with the previous ones
     *
     * @return false on the first mismatch or if 1 list is bigger than the other
     */
    private fun compareModifiers(
        itemOptions: Map<String, Localized?>,
        previousItemOptions: Map<String, Localized?>
    ): Boolean {

        // Maps of different sizes fail at once, before any key is looked at.
        if (itemOptions.size != previousItemOptions.size)
            return false

        try {
            // Each old key's English text is compared with the new map's text for that key; a
            // missing key reads as null. Example: {"a":x} against {"b":y} has equal sizes. Key "b"
            // gives null against y.en, which is a mismatch unless y.en is also null. In that case
            // the second loop still fails, because "a" is not among the old keys.
            for (id in previousItemOptions.keys) {

                val option = itemOptions[id]?.en
                val oldOption = previousItemOptions[id]?.en

                if (option != oldOption) {
                    return false
                }
            }

            for (id in itemOptions.keys) {
                if (!previousItemOptions.containsKey(id))
                    return false
            }
            return true
        } catch (e: NullPointerException) {
            return false
        }

    }

    /**
     * Determines the state of the order and returns the message to show for it
     */
    private fun computeOrderState(): OrderDetailsView.ViewMessage {
        // An order with a marketplace id gets the default message, and none of the reorder checks
        // run.
        order?.marketPlaceId?.let {

            return OrderDetailsView.ViewMessage()

        } ?: run {
            // Reorder checks run only when the config allows reorder and locationBrands was passed
            // in. Otherwise the default message at the end is used.
            if (configManager.startReorderIfEnabled()) {
                if (locationBrands != null) {
                    val shoppingCart = oldShoppingCart
                    // An original cart with no items can never be reordered.
                    if (shoppingCart.items.isEmpty())
                        return OrderDetailsView.ViewMessage(false, true, reorderUnavailableText)
                    // Scan-and-go orders get the default message and are not offered for reorder.
                    if (shoppingCart.order?.orderDetails?.orderType
                            ?.equals("scan_and_go", ignoreCase = true) == true) {
                        return OrderDetailsView.ViewMessage()
                    }
                    var locationMatched: Boolean

                    var found = false
                    // The order's age is worked out here but checked only after the brand search
                    // below.
                    val isWithinLast30Days = isWithinLast30Days(order?.requestedDate)

                    locationBrands!!.getLocationBrandInfo().isEmpty()

                    // Get current location
                    val location = LocalStorage(mainApplication).getLocation()
                    // With no saved location, an empty id is passed to the repository.
                    val locationId = location?.id ?: ""
                    val database = DatabaseHolder.getDatabase(mainApplication)
                    // The list read below is whatever locationBrands holds when that line runs.
                    // The subscription replaces it with the location's saved brands, if any.
                    LocationBrandsRepository(database).getLocationBrands(locationId).subscribe { locationBrandList ->
                        locationBrands = locationBrandList
                    }
                    val list = locationBrands!!.getLocationBrandInfo()

                    // Only the brands of the first entry are searched; an empty list has none.
                    for (brand in list.firstOrNull()?.brands.orEmpty()) {
                        if (brand.id == order?.locationBrand) {
                            found = true
                            currentBrand = brand
                            break
                        }
                    }

                    locationMatched = found


                    // The checks run in a fixed order: order age, then brand found at this
                    // location, then brand availability, then day part. The first one that fails
                    // decides the message.
                    if (!isWithinLast30Days) {
                        return OrderDetailsView.ViewMessage(false, true, reorderUnavailableText)
                    }

                    if (!locationMatched) {
                        return OrderDetailsView.ViewMessage(false, true, mainApplication.getString(R.string.str_unavailable_at_your_current_location))
                    }

                    if (BrandUtils.isUnavailable(currentBrand)) {
                        return OrderDetailsView.ViewMessage(false, true, mainApplication.getString(R.string.str_mobile_ordering_unavailable))
                    }

                    // The menu check runs only when the brand has more than one menu. With a
                    // single menu, the flow goes straight to the reorder message.
                    val size = currentBrand?.brandMenus?.size ?: 0
                    if (size > 1) {
                        val currentBrandMenu = currentBrand?.getCurrentMenu(oldShoppingCart.menu)

                        currentBrandMenu?.let {
                            if (currentBrandMenu.id == oldShoppingCart.menu) {

                                // The menu counts as available when it has no hours, or when now
                                // is before the first entry's end time. A null endTime becomes 0,
                                // which is always in the past, so the menu shows as unavailable.
                                val isAvailable = currentBrandMenu.hours.isEmpty() || isBeforeEndTime(currentBrandMenu.hours?.first()?.endTime
                                        ?: 0)
                                if (!isAvailable) {
                                    return OrderDetailsView.ViewMessage(false, true, mainApplication.getString(R.string.str_day_part_not_available, currentBrandMenu.label))
                                }
                            } else {
                                // The current menu differs from the one the order used.
                                return OrderDetailsView.ViewMessage(false, true, reorderUnavailableText)
                            }
                        } ?: run {
                            return OrderDetailsView.ViewMessage(false, true, reorderUnavailableText)
                        }
                    }

                    // Every check passed, so the reorder message is shown.
                    return OrderDetailsView.ViewMessage(false, true, mainApplication.getString(R.string.str_re_order))

                }
            }
        }
        return OrderDetailsView.ViewMessage()
    }

    private fun loadPublicConfig(shoppingCart: ShoppingCart) {
        // The config owner is the cart's brand, or the marketplace id when the brand is null or
        // empty.
        val configOwnerId = if (shoppingCart.brand.isNullOrEmpty()) shoppingCart.marketPlaceId else shoppingCart.brand
        disposables.add(
            ApiClient.getInstance().getPublicConfig(configOwnerId, object : ResponseListener<PublicConfig?> {
                override fun onSuccess(publicConfig: PublicConfig?) {
                    // A null config turns both features off. Errors and lost connections change
                    // nothing on screen.
                    view.showSingleTimeSlot(publicConfig?.isShowSingleTimeSlot ?: false)
                    view.setRunnerAppEnabled(publicConfig?.isRunnerAppEnabled ?: false)
                }

                override fun onResponseError(error: Throwable?) {}

                override fun onNoConnection(error: Throwable?) {}
            })
        )
    }

    open fun loadReorderItems() {
        // The loading indicator is shown before the order is checked.
        view.showLoading(arrayOf(mainApplication.getString(R.string.loading_reorder_items)))
        order?.let {

            disposables.add(
                ApiClient.getInstance().getReorderCart(oldShoppingCart.id,
                        OrderTypeRequest(it.orderDetails.orderType ?: ""),
                        object : ResponseListener<ShoppingCart> {
                            override fun onSuccess(shoppingCart: ShoppingCart?) {
                                view.hideLoading()
                                // A null cart hides the loading but starts no reconciliation.
                                shoppingCart?.let { cart -> updateClonedCart(cart) }
                            }

                            override fun onNoConnection(throwable: Throwable?) {
                                view.hideLoading()
                                view.showRetry()
                            }

                            override fun onResponseError(throwable: Throwable?) {
                                // A 400 HttpException ends in showUnavailable, which also hides the
                                // content. Other errors show the generic error.
                                if (throwable is HttpException) {
                                    when (throwable.code()) {
                                        HttpURLConnection.HTTP_BAD_REQUEST -> // Items not available
                                            showUnavailable()
                                        else -> {
                                            view.hideLoading()
                                            view.showError(mainApplication.getString(R.string.oops), mainApplication.getString(R.string.generic_error))
                                        }
                                    }
                                } else {
                                    view.hideLoading()
                                    view.showError(mainApplication.getString(R.string.oops), mainApplication.getString(R.string.generic_error))
                                }
                            }
                        }))
        }
    }

    /**
     * Both texts are looked up again on each read.
     */
    private val reorderAvailableText: String
        get() = mainApplication.getString(R.string.button_text_reorder_available_items)

    private val reorderUnavailableText: String
        get() = mainApplication.getString(R.string.str_re_order_unavailable)

    /**
     * Returns a factory so the view supplies the Context when it builds the dialog.
     */
    private fun createEmptyBasketDialog(): (Context) -> CompassButtonDialog {
        return { context ->
            val message = context.getString(R.string.Error_empty_basket_msg, currentBrand?.name)
            val title = context.getString(R.string.Error_empty_basket_title)
            val positiveText = context.getString(R.string.Error_empty_basket_empty_basket)
            val negativeText = context.getString(R.string.Error_empty_basket_cancel)
            CompassButtonDialog(context, title, message, positiveText, negativeText, DialogInterface.OnClickListener { dialogInterface, selectedButton ->
                when (selectedButton) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Confirming clears the app cart and marks it cleared. It then reruns
                        // reconcileItems, which (with itemsCompared already true) goes on to
                        // proceedWithReorder only if currentBrand is set.
                        MainApplication.getAppComponent().cart = null
                        basketCleared = true
                        reconcileItems()
                        dialogInterface.dismiss()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> dialogInterface.dismiss()
                }
            }).apply { setCancelable(false) }
        }
    }

    /**
     * A null date, or a date that fails to parse, counts as too old.
     */
    private fun isWithinLast30Days(requestedDate: String?): Boolean {
        if (requestedDate == null) {
            return false
        }
        val nowCalendar = Calendar.getInstance()
        nowCalendar.timeZone = TimeZone.getDefault()
        val now = nowCalendar.time
        val cutoffCalendar = GregorianCalendar()
        cutoffCalendar.time = now
        // The cutoff is exactly 30 days before now. Example: now is noon on the 31st of a 31-day
        // month, so the cutoff is noon on the 1st, and an order at 11:59 on the 1st fails.
        cutoffCalendar.add(Calendar.DAY_OF_MONTH, -30)
        cutoffCalendar.timeZone = TimeZone.getDefault()
        val cutoff = cutoffCalendar.time

        val orderCalendar = Calendar.getInstance()
        // The pattern treats Z as a literal character. Setting the time zone afterwards does not
        // move the instant that after() compares.
        orderCalendar.time = DateUtils.getDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", requestedDate) ?: return false
        orderCalendar.timeZone = TimeZone.getDefault()

        val orderDate = orderCalendar.time
        return orderDate.after(cutoff) // Shows orders that are within last 30 days only

    }

    /**
     * endTime is compared with the current time in epoch milliseconds.
     */
    private fun isBeforeEndTime(endTime: Long): Boolean {
        val now = Date()

        return now.time < endTime;
    }

    private fun showUnavailable() {
        view.hideLoading()
        // The content is hidden as well as the loading, leaving only the unavailable message.
        view.hideContent()
        view.showMessage(OrderDetailsView.ViewMessage(false, true, reorderUnavailableText))
    }

    private fun proceedWithReorder() {
        // An existing app cart that the user has not agreed to clear stops the flow and shows the
        // dialog. Its positive button restarts the flow.
        if (MainApplication.getAppComponent().cart != null && !basketCleared) {
            view.showDialog(createEmptyBasketDialog())
            return
        }

        // check if there are refunded items
        if ((order == null || order?.refundedItems == null || order?.refundedItems?.isNotEmpty()!!) && !warningShown) {
            warningShown = true
            screenState = ScreenState.Warning
            view.showMessage(OrderDetailsView.ViewMessage(false, true, reorderAvailableText))
            return
        }

        // Items of a non-marketplace cart get the current brand, which must have been set by
        // computeOrderState.
        if (clonedShoppingCart.marketPlaceId == null) {
            assignBrandToItems(clonedShoppingCart.items, currentBrand!!)
        }

        // Apply locationBrandId
        clonedShoppingCart.locationBrandId = oldShoppingCart.locationBrandId

        // auto-select all options
        for (item in clonedShoppingCart.items) {
            for ((optionsListIndex, optionsGroup) in item.options.withIndex()) {
                for ((itemIndex, option) in optionsGroup.items.withIndex()) {
                    option.isSelected = true
                    optionsGroup.selectedOptionList.add(itemIndex)
                    if (item.associateChoosenOptions == null)
                        item.associateChoosenOptions = LinkedHashMap()
                    item.associateChoosenOptions?.put(option.id, option)
                }
            }
        }

        // Set the order type from the previous order's details
        order?.orderDetails?.apply {
            // The app order type becomes 1 when the previous order details pass validation and 0
            // otherwise. It stays unchanged when there are no details.
            if (OrderValidator.validate(this, mainApplication)) {
                MainApplication.getAppComponent().orderType = 1
            } else {
                MainApplication.getAppComponent().orderType = 0
            }
        }
        // The rebuilt cart replaces the app cart before the view gets the final screen state.
        MainApplication.getAppComponent().cart = clonedShoppingCart
        view.setScreenState(screenState)
    }

    private fun updateClonedCart(shoppingCart: ShoppingCart) {
        clonedShoppingCart = shoppingCart
        reconcileItems()
    }

    private fun assignBrandToItems(items: List<Item>, brand: Brand) {
        items.forEach { it.associateBrand = brand }
    }

    private fun reconcileItems() {
        // Matching uses id first, then the modifier maps via compareModifiers.
        val newItemsIds = clonedShoppingCart.items.map { it.id }.toSet()
        val newItems = clonedShoppingCart.items

        // The server returned no items, so nothing can be reordered.
        if (clonedShoppingCart.items.isEmpty()) {
            showUnavailable()
        } else {
            if (!itemsCompared) {
                // Verify missing items
                var missingItems = 0
                // An old item counts as present only if some new item has the same id and equal
                // modifiers. Each absent item is shown in the view and counted. Example: with 3
                // old items, 3 missing gives the unavailable message, 1 missing gives Warning and
                // the partial-reorder text, and 0 missing proceeds.
                for (item in oldShoppingCart.items) {
                    var isItemAvailable = true
                    if (newItemsIds.contains(item.id)) {
                        for (newItem in newItems) {
                            // Check id match and compare selected modifiers
                            if (newItem.id == item.id && compareModifiers(newItem.modifiersIds, item.modifiersIds)) {
                                isItemAvailable = false
                                break
                            }
                        }
                    }
                    if (isItemAvailable) {
                        val cartItem = CartItemMapper.map(item)
                        view.addItem(cartItem)
                        missingItems++
                    }
                }
                // Set before the branches below, so a rerun from the dialog or the warning skips
                // this comparison.
                itemsCompared = true
                if (missingItems == oldShoppingCart.items.size) {
                    view.showMessage(OrderDetailsView.ViewMessage(true, true, reorderUnavailableText))
                    return
                }
                if (missingItems == 0) {
                    proceedWithReorder()
                } else {
                    screenState = ScreenState.Warning
                    view.showMessage(OrderDetailsView.ViewMessage(false, true, reorderAvailableText))
                }
            } else if (currentBrand != null) {
                proceedWithReorder()
            }
        }
    }

    override fun addItemsToCart(orderId: String, itemList: List<Item>) {
        disposables.add(
            ApiClient.getInstance().addItems(orderId, itemList, object : ResponseListener<JsonElement> {
                override fun onSuccess(jsonElement: JsonElement) {
                    // On success, the overlay is hidden through the application. On failure, the
                    // view's loading is hidden instead.
                    MainApplication.getInstance().hideLoadingOverlay()
                    view.onItemsAdded()
                }

                override fun onNoConnection(throwable: Throwable) {
                    view.hideLoading()
                    view.showRetry()
                }

                override fun onResponseError(throwable: Throwable) {
                    view.hideLoading()
                    view.showError(mainApplication.getString(R.string.oops), mainApplication.getString(R.string.generic_error))
                }
            }))
    }

    override fun startReorderIfEnabled() {
        if (configManager.startReorderIfEnabled()) {
            // Does nothing unless the config allows reorder.
            loadReorderItems()
        }
    }

    override fun refreshOrderState() {
        // The result of computeOrderState is shown as it is, including the default message.
        val message = computeOrderState()
        view.showMessage(message)
    }

    override fun loadCart(cartId: String) {
        disposables.add(ApiClient.getInstance().getCart(cartId, object : ResponseListener<ShoppingCart> {
            override fun onSuccess(shoppingCart: ShoppingCart) {
                // The loaded cart replaces the original one before it is shown and its public
                // config is requested.
                oldShoppingCart = shoppingCart
                view.showCart(oldShoppingCart)
                loadPublicConfig(oldShoppingCart)
            }

            override fun onNoConnection(throwable: Throwable) {
                // Failures show retry or an error, and the loaded cart stays as it was.
                view.showRetry()
            }

            override fun onResponseError(throwable: Throwable) {
                view.showError(mainApplication.getString(R.string.oops), mainApplication.getString(R.string.error_message_generic))
            }
        }))
    }
}
