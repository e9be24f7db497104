package unnamed

/** The basket states under the names the station cards presenter sends them with. */
object ViewState {

    @JvmField
    val Loading: BasketState = BasketState.Loading

    @JvmStatic
    fun Message(message: String): BasketState = BasketState.Message(message)
}
