package unnamed

import com.compass_canada.boost.R
import java.io.IOException

/** Turns a failed request into an error dialog's texts: no connection, or ErrorMapper's for a backend error. */
object ApiErrorMapper {

    private class Info(private val title: Int, private val message: Int, private val cta: Int) : ErrorInfo {
        override fun getErrorTitleId(): Int = title
        override fun getErrorMessageId(): Int = message
        override fun getErrorCTAId(): Int = cta
    }

    @JvmStatic
    fun map(error: Throwable, ctaResId: Int = R.string.ok): ErrorInfo = when (error) {
        is ApiException -> ErrorMapper.map(error).let { Info(it.errorTitleId, it.errorMessageId, ctaResId) }
        is IOException -> Info(R.string.oops, R.string.error_message_internet_connection, ctaResId)
        else -> Info(R.string.oops, R.string.generic_error, ctaResId)
    }
}
