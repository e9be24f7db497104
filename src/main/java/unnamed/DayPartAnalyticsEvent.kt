package unnamed

/** Menu screen analytics event. */
enum class DayPartAnalyticsEvent(override val eventName: String) : AnalyticsEvent {
    DAY_PART_SELECTED("day_part_selected")
}
