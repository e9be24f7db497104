package unnamed

/**
 * What a screen shows for a failed request: the server's error code and message, and the HTTP
 * status it came with.
 */
data class ErrorMetaData(
    val code: String? = null,
    val message: String? = null,
    val httpStatus: Int = 0
)
