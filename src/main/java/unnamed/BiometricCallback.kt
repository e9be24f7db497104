package unnamed

/** The end of a biometric prompt: confirmed, cancelled by the user, or failed with a message. */
interface BiometricCallback {
    fun onCancel()

    fun onSuccess()

    fun onError(errorMessage: String)
}
