package unnamed

import com.compass_canada.boost.R

/** Turns a backend error into what the error dialog shows: the general error, with a retry. */
object ErrorMapper {

    private object GeneralError : ErrorInfo {
        override fun getErrorTitleId(): Int = R.string.oops
        override fun getErrorMessageId(): Int = R.string.generic_error
        override fun getErrorCTAId(): Int = R.string.try_again
    }

    @JvmStatic
    fun map(error: ApiException): ErrorInfo = GeneralError
}
