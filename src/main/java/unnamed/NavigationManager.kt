package unnamed

/** Where a screen's back and up actions lead. */
interface NavigationManager {
    /** Leaves the screen for the one above it in the app's hierarchy. */
    fun navigateUp()

    /** Goes back to where the user came from. */
    fun navigateBack()
}
