package unnamed

import com.compass_canada.boost.R

/** Why biometric sign-in cannot be turned on, with the message shown for it. */
enum class BiometricError(val errorMessageId: Int) {
    /** The email or password field is empty. */
    MISSING_CREDENTIALS(R.string.biometric_error_missing_credentials),
    /** The backend refused the email and password. */
    INVALID_CREDENTIALS(R.string.biometric_error_invalid_credentials),
    /** The request did not get through. */
    REQUEST_FAILED(R.string.biometric_error_request_failed),
    /** The device has no biometric hardware. */
    NO_HARDWARE(R.string.biometric_error_no_hardware),
    /** No fingerprint (or other biometric) is enrolled on the device. */
    NOT_ENROLLED(R.string.biometric_error_not_enrolled),
    /** The device has no secure lock screen. */
    NO_SECURE_LOCK(R.string.biometric_error_no_secure_lock)
}
