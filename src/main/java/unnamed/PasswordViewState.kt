package unnamed

/**
 * What the sign-up password field shows. Error codes: 0 the field is required, 1-7 the first
 * password rule not met (see AccountValidation.passwordErrorCode), 8 nothing to show. In
 * helper-text mode (while the field has focus) the rule is shown as neutral helper text.
 */
class PasswordViewState(
    private val error: Boolean,
    private val errorCode: Int,
    private val helperTextMode: Boolean
) {
    fun hasError(): Boolean = error

    fun getErrorCode(): Int = errorCode

    fun isHelperTextMode(): Boolean = helperTextMode
}
