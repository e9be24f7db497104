/*
 * availabilityError checks in a fixed order and returns the first problem it finds: API level,
 * then a secure keyguard, then BiometricManager from Android 10 or FingerprintManager on Android 6
 * to 9. authenticate does not call availabilityError itself. It uses BiometricPrompt from Android
 * 9 and FingerprintManager on Android 6 to 8. Below Android 6 it does nothing, and the callback
 * never hears anything. Each attempt creates its own CancellationSignal and does not keep it. A
 * single failed match is not reported; only success, cancel or a final error reach the callback.
 */
package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal

/**
 * The device's biometric sign-in: whether it can be used (secure lock screen, hardware, an
 * enrolled biometric) and the prompt that asks for it (BiometricPrompt from Android 9, the
 * fingerprint reader before).
 */
class FingerprintHelper(context: Context) {

    private val context: Context = context

    /** Why biometrics cannot be used on this device now, or null when they can. */
    fun availabilityError(): BiometricError? {
        // Below Android 6 there is no platform fingerprint API, so this is reported as missing
        // hardware.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return BiometricError.NO_HARDWARE
        // A missing keyguard service is treated the same as a lock screen that is not secure.
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        if (keyguard == null || !keyguard.isKeyguardSecure) return BiometricError.NO_SECURE_LOCK
        // From Android 10, canAuthenticate decides. Any result other than success or
        // none-enrolled, such as unavailable hardware, becomes NO_HARDWARE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val biometricManager = context.getSystemService(BiometricManager::class.java)
            @Suppress("DEPRECATION")
            return when (biometricManager?.canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> null
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricError.NOT_ENROLLED
                else -> BiometricError.NO_HARDWARE
            }
        }
        @Suppress("DEPRECATION")
        val fingerprintManager = context.getSystemService(FingerprintManager::class.java)
        // Hardware is checked before enrollment, so a device without a reader reports NO_HARDWARE
        // rather than NOT_ENROLLED.
        return when {
            fingerprintManager == null || !fingerprintManager.isHardwareDetected -> BiometricError.NO_HARDWARE
            !fingerprintManager.hasEnrolledFingerprints() -> BiometricError.NOT_ENROLLED
            else -> null
        }
    }

    /**
     * Asks for the user's biometric. [callback] hears onSuccess once it is confirmed, onCancel when
     * the user backs out ([negativeText] button), onError with the system's message otherwise.
     */
    fun authenticate(title: String, subtitle: String, negativeText: String, callback: BiometricCallback) {
        val cancellation = CancellationSignal()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Both the negative button and the authentication callbacks run on the main thread
            // through this executor.
            val executor = context.mainExecutor
            val prompt = BiometricPrompt.Builder(context)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButton(negativeText, executor) { _, _ -> callback.onCancel() }
                .build()
            prompt.authenticate(cancellation, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    callback.onSuccess()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    // The user backing out and the system cancelling both count as onCancel, not
                    // as errors.
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED ||
                        errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                    ) {
                        callback.onCancel()
                    } else {
                        // A null system message is passed on as an empty string.
                        callback.onError(errString?.toString().orEmpty())
                    }
                }
            })
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            val fingerprintManager = context.getSystemService(FingerprintManager::class.java)
            // Authenticates without a CryptoObject and with flags 0. If the service is null,
            // nothing happens and the callback is never called.
            @Suppress("DEPRECATION")
            fingerprintManager?.authenticate(null, cancellation, 0, object : FingerprintManager.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                    callback.onSuccess()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    // Only FINGERPRINT_ERROR_CANCELED becomes onCancel here; other codes, such as
                    // a lockout, go to onError with the system's text.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) callback.onCancel()
                    else callback.onError(errString?.toString().orEmpty())
                }
            }, null)
        }
    }
}
