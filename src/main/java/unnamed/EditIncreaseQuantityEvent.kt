package unnamed

/** Item options screen analytics event. */
object EditIncreaseQuantityEvent : AnalyticsEvent {
    override val eventName: String = "edit_increase_quantity"
}
