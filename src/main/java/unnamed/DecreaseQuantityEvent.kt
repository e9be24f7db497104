package unnamed

/** Item options screen analytics event. */
object DecreaseQuantityEvent : AnalyticsEvent {
    override val eventName: String = "decrease_quantity"
}
