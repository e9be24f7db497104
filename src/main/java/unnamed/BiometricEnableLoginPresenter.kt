package unnamed

import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection

/**
 * Checks the email and password with the backend before biometric sign-in is turned on; the
 * fresh auth replaces the cached one and the view goes on to enroll the biometric.
 */
class BiometricEnableLoginPresenter(
    private val view: BiometricEnableLoginView,
    private val cacheManager: CacheManager
) {
    private var request: Disposable? = null

    fun login(email: String, password: String) {
        if (email.isBlank() || password.isEmpty()) {
            view.showError(BiometricError.MISSING_CREDENTIALS)
            return
        }
        request?.dispose()
        request = ApiClient.getInstance().signIn(email.trim(), password, object : ApiCallback<Auth> {
            override fun onSuccess(result: Auth) {
                cacheManager.saveAuth(result)
                view.enrollBiometric()
            }

            override fun onError(error: Throwable) {
                view.showError(
                    if (error is ApiException && error.httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED) BiometricError.INVALID_CREDENTIALS
                    else BiometricError.REQUEST_FAILED
                )
            }
        })
    }
}
