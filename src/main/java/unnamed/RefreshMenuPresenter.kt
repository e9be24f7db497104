package unnamed

/** Pull to refresh of the menu screen: sets the gesture up and reloads on it. */
class RefreshMenuPresenter(private val view: RefreshMenuView) {

    init {
        view.setupRefreshLayout()
    }

    fun refresh() {
        view.onRefresh()
    }
}
