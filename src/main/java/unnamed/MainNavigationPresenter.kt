package unnamed

interface MainNavigationPresenter {
    /** Loads the user's active orders for the current location and updates the order badge. */
    fun load()

    fun setLocationId(locationId: String)
}
