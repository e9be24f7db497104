package unnamed

/**
 * Screens the Router opens directly.
 */
enum class Screen {
    /** The main navigation (home tabs) on top of a cleared task. */
    MAIN
}
