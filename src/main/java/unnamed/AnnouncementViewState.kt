package unnamed

/** One announcement card and the detail it opens. */
data class AnnouncementViewState(
    val id: String,
    val title: String,
    val subText: String,
    val description: String,
    val actionText: String,
    val imageUrl: String?
)
