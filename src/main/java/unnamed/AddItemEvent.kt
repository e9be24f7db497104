package unnamed

/** Item options screen analytics event. */
object AddItemEvent : AnalyticsEvent {
    override val eventName: String = "add_item"
}
