package unnamed

import com.compass_canada.boost.R

/**
 * Turns a backend error into what the error dialog shows: a missing resource (404), a session
 * that is no longer valid (401/403), a server failure (5xx) or, for anything else, a general error.
 */
object ErrorMapper {

    private class Info(private val title: Int, private val message: Int, private val cta: Int) : ErrorInfo {
        override fun getErrorTitleId(): Int = title
        override fun getErrorMessageId(): Int = message
        override fun getErrorCTAId(): Int = cta
    }

    @JvmStatic
    fun map(error: ApiException): ErrorInfo = when {
        error.httpStatus == 404 -> Info(R.string.oops, R.string.error_not_found_message, R.string.try_again)
        error.httpStatus == 401 || error.httpStatus == 403 -> Info(R.string.oops, R.string.error_session_message, R.string.ok)
        error.httpStatus >= 500 -> Info(R.string.oops, R.string.error_server_message, R.string.try_again)
        else -> Info(R.string.oops, R.string.generic_error, R.string.try_again)
    }
}
