package unnamed

/** What a screen tells the app about navigation (FINISH: it closed after its choice). */
enum class NavigationEvent {
    FINISH
}
