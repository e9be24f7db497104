package unnamed

/**
 * The basket and checkout's shared cart view model (activity-scoped): loads the session's cart
 * from the backend and publishes it as [cartState].
 */
interface BasketViewModel : BasketModel, OrderItemModel {

    /** Loads the cart of the session from the backend. */
    fun refresh()

    /** Loads the cart the first time (checkout). */
    fun initialize()
}
