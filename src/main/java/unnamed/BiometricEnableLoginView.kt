package unnamed

/** The dialog that confirms the user's credentials before biometric sign-in is turned on. */
interface BiometricEnableLoginView {
    fun showError(error: BiometricError)

    /** The credentials were accepted: ask for the biometric and keep them for biometric sign-in. */
    fun enrollBiometric()
}
