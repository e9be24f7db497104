/*
 * Builds the display state for an order-status card by chaining requests: initialize picks a
 * provided order, the cart's order or an order id, then fetchOrder, loadCart and fetchConfig each
 * hand off to the next. fetchConfig finally sets orderLiveData, whose observer stores the order
 * and calls updateView. updateView turns the order and the flags hasCart, isActive,
 * isOrderProvided, kdsEnabled and showSingleTimeSlot into text items and a CardState, and posts
 * them on stateLiveData. When KDS is enabled, refreshLiveData starts a poll chain on a shared
 * java.util.Timer, which applyOrderStatus cancels on final statuses. dispose cancels pending
 * requests and the timer.
 */
package io.ralrinia.ca.base.patron.details

import android.text.format.DateFormat

import com.compass_canada.boost.R

import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.mealPlans.PublicConfig
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.utils.TimeUtils

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.ApiClient
import unnamed.CardState
import java.time.Instant
import io.reactivex.disposables.CompositeDisposable
import unnamed.Logger as ErrorLogger
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import unnamed.OrderStatusState
import unnamed.OrderStatusCardContract
import unnamed.PresenterBase
import unnamed.ResponseCallback
import unnamed.StringResolver
import unnamed.TextItem
import unnamed.UserRepository

/**
 * hasCart and isActive are vars because loadCart resets them from the order's requested date; with
 * isOrderProvided they choose where the location, instructions and subtitle come from in
 * updateView.
 */
class OrderStatusCardModel(
    private val lifecycleOwner: LifecycleOwner,
    private val userRepository: UserRepository,
    private val stringResolver: StringResolver,
    private val shoppingCart: ShoppingCart?,
    private val initialOrder: Order?,
    private val initialOrderId: String?,
    private val isOrderProvided: Boolean,
    private var hasCart: Boolean,
    private var hasOrderId: Boolean,
    private var isActive: Boolean,
    private val brand: Brand?
) : PresenterBase, OrderStatusCardContract {
    /**
     * Chosen in updateView only from kdsEnabled, never from the order type: Delivery when KDS is
     * on, Pickup otherwise.
     */
    sealed class FulfillmentType {
        object Delivery : FulfillmentType()
        object Pickup : FulfillmentType()
    }

    /**
     * These flags stay false until fetchConfig succeeds, so a render after a failed request uses
     * Pickup, a time range and no runner app.
     */
    private var kdsEnabled = false
    private var runnerAppEnabled = false
    private var showSingleTimeSlot = false

    /**
     * Current order, written by initialize, loadCart, the orderLiveData observer and each accepted
     * poll result.
     */
    private var order: Order? = null
    private val disposables = CompositeDisposable()

    private val stateLiveData = MutableLiveData<OrderStatusState>()
    private val orderNumberText = TextItem()
    private val timeText = TextItem()
    private val dateText = TextItem()
    private val locationText = TextItem()
    private val instructionsText = TextItem()
    /**
     * receivedText and readyText are vars because applyOrderStatus swaps in new items for delivery
     * steps; the others are changed in place and keep values from earlier renders.
     */
    private var receivedText = TextItem()
    private var readyText = TextItem()
    private val locationTitleText = TextItem()
    /**
     * statusMessage and statusIconRes persist across renders; applyOrderStatus overwrites them
     * only for a status it matches.
     */
    private var statusMessage = ""

    private val orderLiveData = MutableLiveData<Order>()
    private val refreshLiveData = MutableLiveData<Boolean>()

    /**
     * Delay before each single scheduled poll; polls are chained one at a time, not run at a fixed
     * rate.
     */
    private val pollIntervalMillis = 5_000L // 5 seconds
    /**
     * One timer for the presenter's lifetime; its background thread runs every RefreshTask, and
     * applyOrderStatus or dispose cancels it.
     */
    private val pollTimer = Timer()

    /**
     * One poll of the order; on success it hands the order to onRefresh and then schedules the
     * next RefreshTask with the same callback, so polling repeats until scheduling fails.
     */
    private inner class RefreshTask(
        private val orderId: String,
        private val onRefresh: (order: Order) -> Unit
    ) : TimerTask() {
        override fun run() {
            // Runs on the timer thread; the request goes into disposables so dispose also stops an
            // in-flight poll.
            disposables.add(ApiClient.getInstance().getOrder(orderId, RefreshCallback()))
        }

        private inner class RefreshCallback : ResponseCallback<Order> {
            override fun onSuccess(data: Order) {
                // onRefresh runs before rescheduling, so if its render cancels the timer, the
                // following schedule throws and the chain ends in the catch below.
                onRefresh(data)

                try {
                    scheduleRefresh(pollTimer, orderId, onRefresh)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    /**
     * Starts as the receipt icon; applyOrderStatus replaces it according to the order's status.
     */
    private var statusIconRes = R.drawable.patron_ic_receipt

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        // Every completed load ends here through fetchConfig; LiveData delivers only while the
        // owner is at least STARTED.
        orderLiveData.observe(lifecycleOwner, Observer {
            this.order = it

            updateView()
        })

        // The posted Boolean is ignored; any emission starts polling for the current order, and
        // nothing happens while order is null.
        refreshLiveData.observe(lifecycleOwner, Observer {
            this.order?.let { currentOrder ->
                refreshOrder(currentOrder.id)
            }
        })
    }

    /**
     * After this the timer cannot schedule again, so a later poll request is only logged.
     */
    override fun dispose() {
        disposables.dispose()

        pollTimer.cancel()
    }

    override fun getOrderLiveData(): MutableLiveData<Order> {
        return orderLiveData
    }

    override fun getStateLiveData(): MutableLiveData<OrderStatusState> {
        return stateLiveData
    }

    override fun getRefreshLiveData(): MutableLiveData<Boolean> {
        return refreshLiveData
    }

    /**
     * Fetches the order by id and passes it to loadCart; a response without a cart id borrows the
     * one on the current order, which initialize may have filled from the cart.
     */
    private fun fetchOrder(orderId: String) {
        disposables.add(
            ApiClient.getInstance().getOrder(orderId,
                object : ResponseCallback<Order> {
                    override fun onSuccess(data: Order) {
                        if (data.shoppingcart.isNullOrEmpty()) {
                            data.shoppingcart = order?.shoppingcart
                        }
                        loadCart(data)
                    }
                })
        )
    }

    /**
     * Picks the starting order: a provided order is used as is; otherwise the cart's order is
     * refetched when hasCart or isActive is set, and the order id is fetched only when neither is
     * set.
     */
    override fun initialize() {
        if (isOrderProvided) {
            order = initialOrder
            // A provided order goes straight to loadCart with no refetch.
            if (order != null) {
                loadCart(initialOrder!!)

            }
        } else {
            // Example: hasCart false, isActive false, hasOrderId true with an id leads to
            // fetchOrder with that id; if hasOrderId is false no request is made and no state is
            // ever posted.
            if (hasCart || isActive) {
                order = shoppingCart?.order

                // If the cart's order carries no cart id, the cart's own id is used, and fetchOrder
                // copies it onto the fetched order so that loadCart can request the cart.
                if (order?.shoppingcart.isNullOrEmpty()) {
                    order?.shoppingcart = shoppingCart?.id
                }

                order?.let { fetchOrder(it.id) }
            } else if (hasOrderId) {
                initialOrderId?.let { fetchOrder(it) }
            }
        }
    }

    /**
     * Requests the cart named by orderArg.shoppingcart, attaches the order to it, fills missing
     * ids, resets hasCart and isActive, then continues to fetchConfig; a null cart or a failed
     * request renders with whatever order was already set.
     */
    private fun loadCart(orderArg: Order) {
        disposables.add(
            ApiClient.getInstance().getCart(orderArg.shoppingcart,
                object : ResponseListener<ShoppingCart> {
                    override fun onSuccess(cart: ShoppingCart?) {
                        // Set before the config request so refreshOrder and setRunnerAppEnabled,
                        // which run inside fetchConfig's callback, see this order.
                        order = orderArg

                        cart?.let {
                            it.order = orderArg

                            // The cart's marketplace id overrides the order's only when non-empty;
                            // fetchConfig reads the brand id from the cart, so a missing
                            // locationBrandId is taken from the order.
                            if (!it.marketPlaceId.isNullOrEmpty()) {
                                it.order.marketPlaceId = it.marketPlaceId
                            }

                            if (it.locationBrandId.isNullOrEmpty()) {
                                val locationBrand = orderArg.locationBrand
                                if (!locationBrand.isNullOrEmpty()) {
                                    it.locationBrandId = orderArg.locationBrand
                                }
                            }

                            // When the requested-date check passes, the order counts as upcoming
                            // (hasCart true, isActive false); otherwise, including with no
                            // requested date, it counts as active. These flags decide the location
                            // source, pickup instructions, the subtitle and the isActive override
                            // in applyOrderStatus.
                            if (it.order.requestedDate != null) {
                                val todayDate = Instant.now().toString()
                                if (TimeUtils.comparismLogic(
                                        it.order.requestedDate,
                                        todayDate,
                                        null
                                    ) //checking future date
                                ) {
                                    isActive = false
                                    hasCart = true
                                } else {
                                    hasCart = false
                                    isActive = true
                                }
                            } else {
                                hasCart = false
                                isActive = true
                            }

                            // No render here; the view updates only after the config arrives or
                            // fails.
                            fetchConfig(it)
                        } ?: run {
                            updateView()
                        }
                    }

                    override fun onNoConnection(e: Throwable?) {
                        updateView()
                    }

                    override fun onResponseError(e: Throwable?) {
                        updateView()
                    }
                }
            )
        )
    }

    /**
     * One-shot schedule; repetition comes only from RefreshCallback scheduling again after each
     * success.
     */
    private fun scheduleRefresh(timer: Timer, orderId: String, onRefresh: (order: Order) -> Unit) {
        timer.schedule(RefreshTask(orderId, onRefresh), pollIntervalMillis)
    }

    /**
     * Builds a fresh CardState and posts it with the reused text items; postValue lets this run
     * from the timer thread. Order types that match no branch leave the time, location and
     * instructions items as they were and skip applyOrderStatus.
     */
    private fun updateView() {
        val titleText = stringResolver.format(
            R.string.title_thanks_user,
            userRepository.userName
        )

        val card = CardState()
        card.setRunnerAppEnabled(runnerAppEnabled)
        // Stays true when there is no order, so the title shows with a subtitle and empty items.
        var showSubtitle = true

        val order = this.order

        if (order != null) {
            // Update order number text item
            orderNumberText.apply {
                // The regex adds two spaces after every character but the last, so order number
                // "123" shows as "1  2  3"; an empty number leaves only the label and a trailing
                // space.
                label = stringResolver.getString(R.string.orderNumberWithoutColon)
                value = order.orderDetails?.orderNumber ?: ""
                // @formatter:off
                text = "$label ${if (value.isNotEmpty())value.replace(".(?!$)".toRegex(), "$0  ") else ""}"
                // @formatter:on
            }

            // Taken from the card's own identity hash, so the id differs on every render.
            card.setId(card.hashCode().toString())
            card.setFulfillmentType(
                if (kdsEnabled) {
                    FulfillmentType.Delivery
                } else {
                    FulfillmentType.Pickup
                }
            )

            // Types are compared exactly against lowercase words here, while the location check
            // below ignores case.
            when {
                order.orderDetails.orderType == "delivery".lowercase(Locale.ROOT) -> {

                    timeText.label = stringResolver.getString(R.string.delivery_time)
                    // A single slot shows only the start time; otherwise the value is start, " -
                    // ", and start plus the order's duration, and the text swaps each hyphen for
                    // the label_to string.
                    if (showSingleTimeSlot) {
                        timeText.value =
                            TimeUtils.convertIsoStringToLocaleAmPm(order.requestedDate)
                    } else if (!showSingleTimeSlot) {
                        timeText.value =
                            TimeUtils.convertIsoStringToLocaleAmPm(
                                order.requestedDate
                            ) + " - " + computeFutureTime(
                                order.orderDetails.duration,
                                order.requestedDate
                            )
                        timeText.text =
                            timeText.label + " " + timeText.value.replace(
                                "-",
                                stringResolver.getString(R.string.label_to)
                            )
                    }

                    locationText.label =
                        stringResolver.getString(R.string.delivery_location)

                    instructionsText.label =
                        stringResolver.getString(R.string.delivery_instruction)
                    instructionsText.value = order.orderDetails.instructions ?: ""

                    // Only delivery orders pass showSteps true, which shows the step row and fills
                    // the picked-up and delivered times.
                    applyOrderStatus(card, order, true)
                }
                order.orderDetails.orderType == "pickup".lowercase(Locale.ROOT) -> {
                    timeText.label =
                        stringResolver.getString(R.string.picked_up_time)
                    timeText.value =
                        TimeUtils.convertIsoStringToLocaleAmPm(order.requestedDate)

                    locationText.label =
                        stringResolver.getString(R.string.picked_up_location)

                    instructionsText.label =
                        stringResolver.getString(R.string.picked_up_instruction)


                    instructionsText.value =
                        getPickupInstructions(order, brand)

                    applyOrderStatus(card, order, false)
                }
                order.orderDetails.orderType == "scan_and_go".lowercase(Locale.ROOT) -> {
                    timeText.label =
                        stringResolver.getString(R.string.order_time_without_colon)
                    timeText.value =
                        TimeUtils.convertIsoStringToLocaleAmPm(order.requestedDate)
                    locationText.value = ""
                    locationText.visible = true

                    applyOrderStatus(card, order, false)
                }
                // Frictionless orders blank the order number and location values and show a
                // location title instead: the cart's location description when a cart exists, even
                // if that is empty, else the order destination.
                order.orderDetails.orderType == "frictionless".lowercase(
                    Locale.ROOT
                ) -> {
                    orderNumberText.value = ""
                    orderNumberText.visible = true

                    locationText.value = ""
                    locationText.visible = true

                    locationTitleText.label =
                        stringResolver.getString(R.string.label_location_title_case)
                    locationTitleText.value = shoppingCart?.let { it.brandLocationDescription ?: "" }
                        ?: order.orderDetails.destination ?: ""

                    timeText.label =
                        stringResolver.getString(R.string.label_check_in_time)
                    timeText.value =
                        TimeUtils.convertIsoStringToLocaleAmPm(order.requestedDate)

                    applyOrderStatus(card, order, false)
                }
            }

            // Delivery and pickup locations are set here; scan_and_go and frictionless set theirs
            // above. When no flag is set, the location value is left unchanged.
            if (!"scan_and_go".equals(order.orderDetails.orderType, ignoreCase = true)
                && !"frictionless".equals(order.orderDetails.orderType, ignoreCase = true)
            ) {
                // A provided order uses its own destination for delivery, or the brand's location
                // description otherwise.
                if (isOrderProvided) {
                    if (card.isDelivery) {
                        locationText.value = order.orderDetails.destination ?: ""
                    } else {
                        locationText.value = brand?.brandLocationDescription ?: ""
                    }
                } else if (hasCart || isActive) {
                    // Cart or active orders read the destination from the constructor's cart, not
                    // the fetched order, for delivery, and fall back to the order's destination
                    // only when there is no cart.
                    if (card.isDelivery) {
                        locationText.value = shoppingCart?.order?.orderDetails?.destination ?: ""
                    } else {
                        if (shoppingCart != null) {
                            locationText.value = shoppingCart.brandLocationDescription ?: ""
                        } else {
                            locationText.value = order.orderDetails.destination ?: ""
                        }
                    }
                }
            }


            dateText.label = stringResolver.getString(R.string.label_date_title_case)
            // Creation time shown as short weekday, full month name, two-digit day and four-digit
            // year.
            dateText.value =
                DateFormat.format("EE, MMMM dd, yyyy", TimeUtils.getLocalDate(order.date.created))
                    .toString()

            // Example: an upcoming cart order (hasCart true, isActive false) with KDS off is
            // Pickup, so showSubtitle is false; with KDS on it is Delivery and showSubtitle is
            // true. Active orders never show it.
            showSubtitle = !isActive && !(isOrderProvided && card.fulfillmentType == FulfillmentType.Pickup) && !(isOrderProvided && "scan_and_go".equals(
                order.orderDetails.orderType,
                ignoreCase = true
            )) && !(hasCart && card.fulfillmentType == FulfillmentType.Pickup)
        }

        // The state key is the presenter's hash, so every render of this card shares one key.
        stateLiveData.postValue(
            OrderStatusState(
                this.hashCode().toString(),
                card,
                showSubtitle,
                titleText,
                statusIconRes,
                R.color.primary,
                statusMessage,
                orderNumberText,
                timeText,
                dateText,
                locationText,
                instructionsText,
                receivedText,
                readyText,
                locationTitleText
            )
        )
    }

    private fun refreshOrder(orderId: String) {
        // java.util.Timer cannot be reused once cancelled, so scheduling after a terminal status
        // throws IllegalStateException, which is logged here.
        try {
            // A poll result replaces the order and rerenders only while the owner is RESUMED;
            // otherwise it is dropped but the chain still reschedules.
            scheduleRefresh(pollTimer, orderId) { order ->
                val lifecycle = lifecycleOwner.lifecycle

                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    this.order = order
                    updateView()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Runner app stays enabled only when there is an order and its type is not "pickup"; called
     * after loadCart has set the order.
     */
    private fun setRunnerAppEnabled(value: Boolean) {
        runnerAppEnabled = value

        if (order != null) {
            if (order!!.orderDetails.orderType == "pickup".lowercase(Locale.ROOT)) {
                runnerAppEnabled = false
            }
        } else {
            runnerAppEnabled = false
        }
    }

    /**
     * Sets the step row and card icon, then picks one status in priority order: ready for pickup,
     * delivered, out for delivery, being prepared, received. Terminal statuses cancel polling, and
     * the isActive block at the end can override the message and icon.
     */
    private fun applyOrderStatus(card: CardState, order: Order, showSteps: Boolean) {

        card.apply {
            setStepsVisible(showSteps)

            setIconRes(
                when (fulfillmentType) {
                    FulfillmentType.Delivery -> {
                        if (isDelivery) {
                            if (isReadyForHandoff) {
                                R.drawable.patron_ic_location_pin
                            } else {
                                R.drawable.patron_ic_delivery
                            }
                        } else {
                            R.drawable.patron_ic_pickup
                        }
                    }

                    FulfillmentType.Pickup -> {
                        R.drawable.patron_ic_pickup
                    }

                }
            )
        }
        // Ready for pickup only counts for non-delivery types; a delivery order with that flag
        // falls through to the delivered checks.
        if (order.`is`.orderIsReadyForPickup && !showSteps) {
            card.setTitleColor(R.color.primary)
            card.setSubtitleColor(R.color.primary)
            card.setTimeColor(R.color.primary)
            card.setIconColor(R.color.primary)
            card.setStatusColor(R.color.primary)

            when {
                order.orderDetails.orderType == "scan_and_go" -> {
                    statusMessage =
                        stringResolver.getString(R.string.your_order_has_been_processed)
                    statusIconRes = R.drawable.patron_ic_pickup
                }
                else -> {
                    when (card.fulfillmentType) {
                        FulfillmentType.Delivery -> {
                            statusMessage =
                                stringResolver.getString(R.string.message_text_order_ready_pickup)
                            statusIconRes = R.drawable.patron_ic_pickup
                        }

                        FulfillmentType.Pickup -> {
                            statusMessage =
                                stringResolver.getString(R.string.order_placed_text)
                            statusIconRes = R.drawable.patron_ic_pickup
                        }
                    }
                }
            }

            // Ends polling: the next scheduling attempt throws and is logged.
            pollTimer.cancel()
        } else if (order.`is`.orderIsDelivered) {
            card.setTitleColor(R.color.primary)
            card.setSubtitleColor(R.color.primary)
            card.setTimeColor(R.color.primary)
            card.setIconColor(R.color.primary)
            card.setProgressColor(R.color.primary)
            card.setBadgeColor(R.color.primary)
            card.setStatusColor(R.color.primary)

            statusMessage =
                stringResolver.getString(R.string.your_order_has_been_delivered)
            statusIconRes = R.drawable.patron_ic_location_pin

            pollTimer.cancel()
        } else if (order.`is`.orderIsOutForDelivery) {
            card.setTitleColor(R.color.primary)
            card.setSubtitleColor(R.color.primary)
            card.setTimeColor(R.color.primary)
            card.setIconColor(R.color.primary)
            card.setProgressColor(R.color.primary)
            if (!card.isReadyForHandoff) {
                card.setStatusColor(R.color.primary)
            }

            statusMessage =
                stringResolver.getString(R.string.message_text_order_ready_delivering)
            statusIconRes = R.drawable.patron_ic_delivery

            // Out for delivery stops polling only for a delivery-type order, with KDS on and the
            // card not ready for handoff; otherwise polling continues.
            if (kdsEnabled && !card.isReadyForHandoff && order.orderDetails.orderType == "delivery".lowercase(
                    Locale.ROOT
                )
            ) {

                pollTimer.cancel()
            }
        } else if (order.`is`.orderIsBeingPrepared) {
            card.setTitleColor(R.color.primary)
            card.setSubtitleColor(R.color.primary)
            card.setTimeColor(R.color.primary)

            statusMessage =
                stringResolver.getString(R.string.message_text_order_preparing)
            statusIconRes = R.drawable.patron_ic_clock_large
        } else if (order.`is`.orderHasBeenReceived) {
            card.setTitleColor(R.color.primary)

            // For Pickup the icon still follows card.isDelivery, so a delivery-capable card shows
            // the delivery icon.
            when (card.fulfillmentType) {
                FulfillmentType.Delivery -> {
                    statusMessage =
                        stringResolver.getString(R.string.message_text_order_received)

                    statusIconRes = R.drawable.patron_ic_receipt
                }

                FulfillmentType.Pickup -> {
                    statusMessage =
                        stringResolver.getString(R.string.order_placed_text)

                    statusIconRes = if (card.isDelivery) {
                        R.drawable.patron_ic_delivery
                    } else {
                        R.drawable.patron_ic_pickup
                    }
                }
            }
        }

        // receivedText is rebuilt on every step render and emptied when there is no pickup time,
        // while readyText is replaced only once a delivered time exists.
        if (showSteps) {

            if (order.date.pickup != null) {
                receivedText = TextItem().apply {
                    label =
                        stringResolver.getString(R.string.picked_up_at_without_param)
                    value = TimeUtils.convertIsoStringToLocaleAmPm(order.date.pickup ?: "")
                }
            } else {
                receivedText = TextItem()
            }

            if (order.date.delivered != null) {
                readyText = TextItem().apply {
                    label =
                        stringResolver.getString(R.string.delivered_at_without_param)
                    value = TimeUtils.convertIsoStringToLocaleAmPm(order.date.delivered ?: "")
                }
            }
        }

        // Active orders override the status chain's icon and message. Example: an active pickup
        // order gets the pickup icon, the completed message and a cancelled timer; an active
        // frictionless order gets the receipt icon and the self-checkout message.
        if (isActive) {
            statusIconRes = when (showSteps) {
                true -> {
                    R.drawable.patron_ic_delivery
                }
                false -> {
                    R.drawable.patron_ic_pickup
                }
            }
            statusMessage = when (order.orderDetails.orderType) {
                "scan_and_go" -> {
                    stringResolver.getString(R.string.your_order_has_been_processed)
                }
                "frictionless" -> {
                    statusIconRes = R.drawable.patron_ic_receipt
                    stringResolver.getString(R.string.here_is_your_self_checkout_receipt)
                }
                else -> {
                    // Delivery cards cancel polling only when KDS is on and the card is ready for
                    // handoff; otherwise they show completed and keep polling.
                    if (card.isDelivery) {
                        if (card.fulfillmentType == FulfillmentType.Delivery && card.isReadyForHandoff) {
                            pollTimer.cancel()
                            stringResolver.getString(R.string.your_order_has_been_delivered)
                        } else {
                            stringResolver.getString(R.string.your_order_has_been_completed)
                        }
                    } else {
                        pollTimer.cancel()
                        statusIconRes = R.drawable.patron_ic_pickup
                        stringResolver.getString(R.string.your_order_has_been_completed)
                    }
                }
            }
        }
    }

    /**
     * Instant.parse needs an ISO-8601 instant such as one ending in Z and throws
     * DateTimeParseException otherwise; the end time is the requested time plus the duration,
     * formatted like the start.
     */
    private fun computeFutureTime(duration: String, dateTime: String): String {
        val calculatedTimeInIsoFormat =
            TimeUtils.calculateFutureOffsetInIsoDateTime(duration, Instant.parse(dateTime))

        return TimeUtils.convertIsoStringToLocaleAmPm(calculatedTimeInIsoFormat)
    }

    /**
     * Prefers meta.pickUpInstruction over the order's own instructions, except that a provided
     * marketplace order uses the brand's marketplace pickup instruction; any null result becomes
     * "".
     */
    private fun getPickupInstructions(order: Order, brand: Brand?): String {
        var instructions: String? = ""

        if (hasCart || isActive) {
            instructions = if (order.meta == null || order.meta.pickUpInstruction == null) {
                order.orderDetails.instructions
            } else {
                order.meta.pickUpInstruction.toString()
            }
        } else if (isOrderProvided) {
            instructions = if (order.marketPlaceId.isNullOrEmpty()) {
                if (order.meta == null || order.meta.pickUpInstruction == null || order.meta.pickUpInstruction.toString() == null) {
                    order.orderDetails.instructions
                } else {
                    order.meta.pickUpInstruction.toString()
                }
            } else {
                brand?.marketPlacePickupInstruction?.toString()
            }
        } else {
            instructions = if (order.meta == null || order.meta.pickUpInstruction == null) {
                order.orderDetails.instructions
            } else {
                order.meta.pickUpInstruction.toString()
            }
        }

        return instructions ?: ""
    }

    /**
     * The brand id comes from the passed brand for a provided order, else from the cart's brand or
     * the cart order's locationBrand when that is empty. On success it sets the flags, starts
     * polling when KDS is on, and then publishes the order to trigger the render.
     */
    private fun fetchConfig(cart: ShoppingCart) {
        val brandId: String = when (isOrderProvided) {
            true -> brand?.id ?: ""
            false -> if (cart.brand.isNullOrEmpty()) {
                cart.order.locationBrand
            } else {
                cart.brand
            }
        }
        disposables.add(
            ApiClient.getInstance().getPublicConfig(brandId,
                object : ResponseListener<PublicConfig?> {
                    override fun onSuccess(config: PublicConfig?) {
                        // A null config turns all three features off.
                        kdsEnabled = config?.isKdsEnabled ?: false
                        showSingleTimeSlot = config?.isShowSingleTimeSlot ?: false
                        setRunnerAppEnabled(config?.isRunnerAppEnabled ?: false)
                        if (this@OrderStatusCardModel.kdsEnabled) {
                            // refreshLiveData is set before orderLiveData, so polling starts for
                            // the order loadCart stored; later polls re-render it through
                            // refreshOrder.
                            refreshLiveData.value = this@OrderStatusCardModel.runnerAppEnabled
                        }
                        orderLiveData.value = cart.order
                    }

                    override fun onNoConnection(e: Throwable?) {
                        updateView()
                    }

                    override fun onResponseError(e: Throwable?) {
                        updateView()
                    }
                })
        )
    }

}
