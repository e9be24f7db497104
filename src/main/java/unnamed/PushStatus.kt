package unnamed

/**
 * The state of the device's push registration. STATUS_RESET (3) asks the main screen to clear the
 * push token and sign out.
 */
object PushStatus {
    const val STATUS_NONE = 0
    const val STATUS_RESET = 3

    @Volatile
    private var status = STATUS_NONE

    @JvmStatic
    fun getStatus(): Int = status

    @JvmStatic
    fun setStatus(value: Int) {
        status = value
    }
}
