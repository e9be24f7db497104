package unnamed

/** Item options screen analytics event. */
object UpdateItemEvent : AnalyticsEvent {
    override val eventName: String = "update_item"
}
