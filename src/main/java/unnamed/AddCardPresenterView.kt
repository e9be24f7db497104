package unnamed

/** A screen that asks for a tender's verification email to be sent. */
interface AddCardPresenterView {
    /** The email could not be sent (or nobody is signed in). */
    fun onAddCardFailed()

    fun onEmailSent()
}
