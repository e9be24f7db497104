package unnamed

import io.ralrinia.ca.base.patron.details.OrderStatusCardModel.FulfillmentType

/**
 * How the order status card looks: its colours, its icon, whether the delivery steps show, and how
 * the order is fulfilled. A delivery card (steps shown) with the runner app on is handed off by a
 * runner (isReadyForHandoff).
 */
class CardState(color: Int = 0) {

    private var cardId = ""
    private var fulfillment: FulfillmentType = FulfillmentType.Pickup
    private var runnerApp = false
    private var stepsVisible = false
    private var icon = 0
    private val colors = mutableMapOf(
        "title" to color, "subtitle" to color, "time" to color, "icon" to color,
        "status" to color, "progress" to color, "badge" to color
    )

    val fulfillmentType: FulfillmentType get() = fulfillment

    /** The order is delivered (its delivery steps show). */
    val isDelivery: Boolean get() = stepsVisible

    /** A runner hands the delivery over. */
    val isReadyForHandoff: Boolean get() = stepsVisible && runnerApp

    fun setId(id: String) { cardId = id }
    fun setFulfillmentType(type: FulfillmentType) { fulfillment = type }
    fun setRunnerAppEnabled(enabled: Boolean) { runnerApp = enabled }
    fun setStepsVisible(visible: Boolean) { stepsVisible = visible }
    fun setIconRes(res: Int) { icon = res }
    fun setTitleColor(color: Int) { colors["title"] = color }
    fun setSubtitleColor(color: Int) { colors["subtitle"] = color }
    fun setTimeColor(color: Int) { colors["time"] = color }
    fun setIconColor(color: Int) { colors["icon"] = color }
    fun setStatusColor(color: Int) { colors["status"] = color }
    fun setProgressColor(color: Int) { colors["progress"] = color }
    fun setBadgeColor(color: Int) { colors["badge"] = color }
}

/** The card's look under the name the status card presenter uses: one class. */
typealias CardStyle = CardState
