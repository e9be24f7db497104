package unnamed

/**
 * The sign-up form as entered so far, and the country whose privacy and terms links apply
 * (an ISO code such as "CA" or "US").
 */
class SignUpFormState(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    private val subscribed: Boolean,
    private val country: String?
) {
    fun getCountry(): String? = country

    fun isSubscribed(): Boolean = subscribed
}
