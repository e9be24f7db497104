package unnamed

/** Takes the events a list or view reports (clicks and the like). */
fun interface ViewEventHandler {
    fun handle(event: Any?)
}
