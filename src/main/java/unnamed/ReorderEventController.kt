package unnamed

/** Reports the steps of a reorder (the screen the reorder leads to). */
interface ReorderEventController {
    fun track(state: ScreenState)
}
