package unnamed

interface HubPresenter {
    /** Starts loading the current location's payment config and global settings. */
    fun start()
    fun refresh()
    fun onResume()
}
