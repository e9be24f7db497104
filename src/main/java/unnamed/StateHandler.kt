package unnamed

/** Receives the states of a screen part. */
interface StateHandler<T> {
    fun handleStateFor(state: T)
}
