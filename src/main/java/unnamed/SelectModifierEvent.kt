package unnamed

/** Item options screen analytics event. */
object SelectModifierEvent : AnalyticsEvent {
    override val eventName: String = "select_modifier"
}
