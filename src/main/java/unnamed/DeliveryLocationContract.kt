package unnamed

/** The delivery location screen, closed once a location is picked. */
interface DeliveryLocationContract {
    fun closeScreen()
}
