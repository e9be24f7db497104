package unnamed

/** A list's title row and its height. */
data class ListTopperViewState(
    val title: String,
    val heightDp: Float
)
