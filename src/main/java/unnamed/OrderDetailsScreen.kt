package unnamed

/**
 * The order details screen as the reorder reaches it: the reorder's steps are handed to the
 * screen (track and handleReorderEvent are the same call).
 */
interface OrderDetailsScreen : ReorderEventController {

    fun handleReorderEvent(reorderEvent: ScreenState)

    override fun track(state: ScreenState) = handleReorderEvent(state)
}
