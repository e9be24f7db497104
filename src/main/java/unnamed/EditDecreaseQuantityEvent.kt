package unnamed

/** Item options screen analytics event. */
object EditDecreaseQuantityEvent : AnalyticsEvent {
    override val eventName: String = "edit_decrease_quantity"
}
