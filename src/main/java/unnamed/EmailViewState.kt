package unnamed

/**
 * What the sign-up email field shows. Error codes: 0 the field is required, 1 the format is not an
 * email address, 2 nothing to show (the field is cleared). In helper-text mode (while the field
 * has focus) the message is shown as neutral helper text, otherwise as an error.
 */
class EmailViewState(
    private val error: Boolean,
    private val errorCode: Int,
    private val helperTextMode: Boolean
) {
    fun hasError(): Boolean = error

    fun getErrorCode(): Int = errorCode

    fun isHelperTextMode(): Boolean = helperTextMode

    companion object {
        const val REQUIRED = 0
        const val INVALID_FORMAT = 1
        const val CLEAR = 2
    }
}
