package unnamed

/** Closes a screen. */
interface ScreenController {
    fun close()
}
