package unnamed

/** Menu screen analytics event. */
enum class TabAnalyticsEvent(override val eventName: String) : AnalyticsEvent {
    TAB_SELECTED("menu_tab_selected")
}
