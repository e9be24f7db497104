package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The backend's envelope for answers that carry a message beside their data:
 * {"message": "...", "data": ...}. Read as .data, .body (its text) and getMessage().
 */
class ApiResponse<out T>(
    @SerializedName("message")
    private val message: String? = null,

    @SerializedName("data")
    val data: T? = null
) {
    fun getMessage(): String? = message

    /** The answer's payload as text (for logs). */
    val body: String?
        get() = data?.toString()
}
