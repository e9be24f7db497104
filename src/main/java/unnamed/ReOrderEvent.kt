package unnamed

/**
 * What the reorder's item comparison found: all items unavailable (SelectAll), some
 * (SelectPartial), or the reordered cart is saved (Done). Failed and Partial are the names the
 * item cards use for the first two.
 */
enum class ReOrderEventType {
    SelectAll,
    SelectPartial,
    Done;

    companion object {
        @JvmField
        val Failed = SelectAll

        @JvmField
        val Partial = SelectPartial
    }
}

/** The reorder's item event under the names the item cards use: one class each. */
typealias ReorderState = ReOrderEvent
typealias ReorderStatus = ReOrderEventType

/**
 * One result of the reorder's item comparison: its [status] and the ids of the old cart's items
 * that can't be reordered (a copy taken when the event is made).
 */
class ReOrderEvent(val status: ReOrderEventType, unavailableItemIds: List<String>? = null) {

    val unavailableItemIds: List<String>? = unavailableItemIds?.toList()

    /** The navigation this event leads to, once: a saved cart opens checkout. */
    val navigation: Event<ReorderEvent>? by lazy {
        if (status == ReOrderEventType.Done) Event(ReorderEvent.Checkout) else null
    }
}

/** Where a reorder leads: the cart, checkout, or away from the screen. */
sealed class ReorderEvent {
    object ViewCart : ReorderEvent()
    object Checkout : ReorderEvent()
    object Close : ReorderEvent()
}

/** A value to be handled once (a navigation): contentIfNotHandled() gives it the first time only. */
class Event<out T>(private val content: T) {

    private var handled = false

    fun contentIfNotHandled(): T? =
        if (handled) null else {
            handled = true
            content
        }
}
