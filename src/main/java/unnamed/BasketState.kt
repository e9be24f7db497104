package unnamed

/**
 * What the basket screen shows besides its list: Loading ends the loading overlay (sent once the
 * cart is in), Error and Message post their text.
 */
abstract class BasketState {

    open class Error(val message: String) : BasketState()

    class Message(message: String) : Error(message)

    object Loading : BasketState()
}
