package unnamed

/** Receives taps on the menu's categories, as presenter states. */
interface CategoryClickHandler {
    fun onStateChanged(state: PresenterState)
}
