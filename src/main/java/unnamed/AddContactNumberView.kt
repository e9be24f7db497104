package unnamed

/** The contact number screen. */
interface AddContactNumberView {
    fun setNextButtonEnabled(enable: Boolean)
    fun closeScreen()
}
