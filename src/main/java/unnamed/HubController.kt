package unnamed

/** Something that shows the hub's location data and redraws it on request. */
interface HubController {
    fun refreshView()
}
