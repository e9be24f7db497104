package unnamed

/** The home's greeting: [title] (with the user's first name) over [locationName]. */
data class WelcomeHeaderViewState(val title: String, val locationName: String)
