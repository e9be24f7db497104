package unnamed

/** Receives taps on the menu's items, as presenter states. */
interface MenuItemClickHandler {
    fun onStateChanged(state: PresenterState)
}
