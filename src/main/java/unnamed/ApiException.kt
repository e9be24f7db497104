package unnamed

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * The backend answered a request with an error status. [httpStatus] is that status; [code] and
 * [message] come from the error body ({"code": "...", "message": "..."}) when it has them.
 */
class ApiException(
    val httpStatus: Int,
    val code: String?,
    message: String?,
    val errorBody: String? = null
) : RuntimeException(message) {

    companion object {

        /** Turns a Retrofit HTTP failure into an ApiException; other failures stay as they are. */
        @JvmStatic
        fun of(error: Throwable): Throwable {
            if (error !is HttpException) return error
            val body = try {
                error.response()?.errorBody()?.string()
            } catch (e: Exception) {
                null
            }
            var code: String? = null
            var message: String? = error.message()
            try {
                val json = JsonParser.parseString(body ?: "").asJsonObject
                if (json.has("code") && !json.get("code").isJsonNull) code = json.get("code").asString
                if (json.has("message") && !json.get("message").isJsonNull) message = json.get("message").asString
            } catch (e: Exception) {
                // Not a JSON object: keep the status line's message.
            }
            return ApiException(error.code(), code, message, body)
        }

        /** What a screen shows for this error (ApiError.from). */
        @JvmStatic
        fun from(error: ApiException): ErrorMetaData =
            ErrorMetaData(error.code, error.message, error.httpStatus)
    }
}
