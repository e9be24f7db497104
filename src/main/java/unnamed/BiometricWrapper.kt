package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment

/**
 * Biometric sign-in for a screen: enrolling confirms the user's biometric and then keeps the
 * email it was enrolled with (in the app's private preferences; the password is not kept, and one
 * kept before is dropped); disabling forgets it. Enabled while it is kept.
 */
class BiometricWrapper(private val fragment: Fragment, private val helper: FingerprintHelper) {

    private val preferences: SharedPreferences
        get() = fragment.requireContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = preferences.contains(KEY_EMAIL)

    fun enroll(
        title: String,
        subtitle: String,
        negativeText: String,
        email: String,
        password: String,
        callback: BiometricCallback
    ) {
        helper.availabilityError()?.let { error ->
            callback.onError(fragment.getString(error.errorMessageId))
            return
        }
        helper.authenticate(title, subtitle, negativeText, object : BiometricCallback {
            override fun onCancel() = callback.onCancel()

            override fun onSuccess() {
                preferences.edit()
                    .putString(KEY_EMAIL, email.trim())
                    .remove(KEY_PASSWORD)
                    .apply()
                callback.onSuccess()
            }

            override fun onError(errorMessage: String) = callback.onError(errorMessage)
        })
    }

    fun disable() {
        preferences.edit().remove(KEY_EMAIL).remove(KEY_PASSWORD).apply()
    }

    companion object {
        private const val PREFERENCES = "biometric_sign_in"
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
    }
}
