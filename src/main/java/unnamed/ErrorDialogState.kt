package unnamed

import com.compass_canada.boost.R

/** The title, message and button text of an error dialog, as string resources. */
class ErrorDialogState(
    private val errorTitleId: Int,
    private val errorMessageId: Int,
    private val errorCTAId: Int
) {
    fun getErrorTitleId(): Int = errorTitleId

    fun getErrorMessageId(): Int = errorMessageId

    fun getErrorCTAId(): Int = errorCTAId

    companion object {
        /** Sign-up refused because an account already uses the email address. */
        @JvmField
        val EMAIL_TAKEN = ErrorDialogState(
            R.string.sign_up_error_email_taken_title,
            R.string.sign_up_error_email_taken_message,
            R.string.ok
        )

        /** Any other failed request. */
        @JvmField
        val GENERIC = ErrorDialogState(
            R.string.sign_up_error_generic_title,
            R.string.sign_up_error_generic_message,
            R.string.ok
        )
    }
}
