package unnamed

/** A menu screen with pull to refresh. */
interface RefreshMenuView {

    fun setupRefreshLayout()

    fun onRefresh()
}
