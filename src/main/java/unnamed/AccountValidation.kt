package unnamed

import android.util.Patterns

/**
 * The rules the account forms check before sending anything: names and emails are required,
 * emails must look like email addresses, and passwords must meet the password rules.
 */
object AccountValidation {

    /** A password's first unmet rule: 0 empty, 1 shorter than 8 characters, 2 no uppercase
     * letter, 3 no lowercase letter, 4 no digit, 5 no special character, 6 contains a space,
     * 7 longer than 64 characters; [PASSWORD_OK] when it meets them all. */
    const val PASSWORD_OK = 8

    const val PASSWORD_MIN_LENGTH = 8
    const val PASSWORD_MAX_LENGTH = 64

    /** EmailViewState's code for [email]: REQUIRED, INVALID_FORMAT, or CLEAR when it is valid. */
    @JvmStatic
    fun emailErrorCode(email: String?): Int {
        val value = email?.trim().orEmpty()
        return when {
            value.isEmpty() -> EmailViewState.REQUIRED
            !Patterns.EMAIL_ADDRESS.matcher(value).matches() -> EmailViewState.INVALID_FORMAT
            else -> EmailViewState.CLEAR
        }
    }

    @JvmStatic
    fun isEmailValid(email: String?): Boolean = emailErrorCode(email) == EmailViewState.CLEAR

    @JvmStatic
    fun passwordErrorCode(password: String?): Int {
        val value = password.orEmpty()
        return when {
            value.isEmpty() -> 0
            value.length < PASSWORD_MIN_LENGTH -> 1
            value.none { it.isUpperCase() } -> 2
            value.none { it.isLowerCase() } -> 3
            value.none { it.isDigit() } -> 4
            value.all { it.isLetterOrDigit() || it.isWhitespace() } -> 5
            value.any { it.isWhitespace() } -> 6
            value.length > PASSWORD_MAX_LENGTH -> 7
            else -> PASSWORD_OK
        }
    }

    @JvmStatic
    fun isPasswordValid(password: String?): Boolean = passwordErrorCode(password) == PASSWORD_OK

    @JvmStatic
    fun isNameValid(name: String?): Boolean = !name.isNullOrBlank()
}
