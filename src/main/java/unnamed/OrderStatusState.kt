package unnamed

/**
 * The order status card: its look ([style]), whether the subtitle shows, the title, status icon
 * and colour, the status message, and its lines (order number, time, date, location,
 * instructions, received and ready times, location title).
 */
data class OrderStatusState(
    val id: String = "",
    val style: CardState = CardState(),
    val showSubtitle: Boolean = false,
    val title: String = "",
    val statusIconRes: Int = 0,
    val statusColorRes: Int = 0,
    val statusMessage: String = "",
    val orderNumber: TextItem = TextItem(),
    val time: TextItem = TextItem(),
    val date: TextItem = TextItem(),
    val location: TextItem = TextItem(),
    val instructions: TextItem = TextItem(),
    val received: TextItem = TextItem(),
    val ready: TextItem = TextItem(),
    val locationTitle: TextItem = TextItem()
)

/** The status card's state under the names its presenter and list use: one class. */
typealias StatusCardState = OrderStatusState
typealias StatusCardViewState = OrderStatusState
