package unnamed

/** Shows a brand and location header. */
interface HeaderViewStateHandler {
    fun setViewState(state: HeaderViewState)
}
