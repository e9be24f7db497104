package unnamed

/** Item options screen analytics event. */
object RemoveItemEvent : AnalyticsEvent {
    override val eventName: String = "remove_item"
}
