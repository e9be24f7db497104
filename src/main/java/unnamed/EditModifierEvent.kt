package unnamed

/** Item options screen analytics event. */
object EditModifierEvent : AnalyticsEvent {
    override val eventName: String = "edit_modifier"
}
