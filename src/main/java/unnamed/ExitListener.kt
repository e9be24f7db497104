package unnamed

/** A screen left once its choice is made. */
interface ExitListener {
    fun onExit()
}
