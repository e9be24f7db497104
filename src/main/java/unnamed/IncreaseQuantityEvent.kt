package unnamed

/** Item options screen analytics event. */
object IncreaseQuantityEvent : AnalyticsEvent {
    override val eventName: String = "increase_quantity"
}
