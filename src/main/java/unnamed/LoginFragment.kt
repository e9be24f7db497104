/*
 * Runs the sign-in form: the fields are checked locally, then one API call is made with the button
 * disabled until it answers. On success the auth is cached, the push token and, for one partner
 * setting, the marketing contact key are registered for the user id, and the start screen replaces
 * this activity. A 401 marks the password field; any other error shows a generic dialog.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.MarketingCloudSdk
import io.ralrinia.ca.base.activity.registration.ForgotPasswordActivity
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.ca.base.patron.signup.SignUpFragment
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection

/**
 * Sign-in with email and password, shown by LandingActivity. Once the backend accepts them the
 * auth is cached, the push token is registered for the user and the start screen opens, as after
 * sign-up.
 */
class LoginFragment : Fragment() {

    private lateinit var emailLayout: TextInputLayout
    private lateinit var emailField: TextInputEditText
    private lateinit var passwordLayout: TextInputLayout
    private lateinit var passwordField: TextInputEditText
    private lateinit var loginButton: Button

    /**
     * The sign-in call in flight, disposed in onDestroyView.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailLayout = view.findViewById(R.id.textInputLayout_login_email_address)
        emailField = view.findViewById(R.id.textInputEditText_login_email_address)
        passwordLayout = view.findViewById(R.id.textInputLayout_login_password)
        passwordField = view.findViewById(R.id.textInputEditText_login_password)
        loginButton = view.findViewById(R.id.button_login)

        val toolbar = view.findViewById<PatronMaterialToolbar>(R.id.login_toolbar)
        toolbar.applyRoundedBackground()
        toolbar.setNavigationContentDescription(getString(R.string.label_back))
        // The toolbar's back acts only inside LandingActivity, where it hides the keyboard and
        // shows the landing fragment; in any other host the tap does nothing.
        toolbar.setNavigationOnClickListener {
            (activity as? LandingActivity)?.let {
                KeyboardUtils.hideKeyboard(it)
                it.showFragment(LandingFragment())
            }
        }

        loginButton.setOnClickListener { signIn() }
        view.findViewById<TextView>(R.id.btn_forgot_password).setOnClickListener {
            startActivity(Intent(requireContext(), ForgotPasswordActivity::class.java))
        }
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    /** Checks the fields (showing what is wrong) and, when both are filled in properly, signs in. */
    fun signIn() {
        // The email is trimmed before it is checked and sent, while the password is used exactly
        // as typed, spaces included.
        val email = emailField.text?.toString().orEmpty().trim()
        val password = passwordField.text?.toString().orEmpty()
        // Both fields are checked before returning, so both errors can show at once; any code
        // other than these two clears the email error.
        emailLayout.error = when (AccountValidation.emailErrorCode(email)) {
            EmailViewState.REQUIRED -> getString(R.string.mandatory_field)
            EmailViewState.INVALID_FORMAT -> getString(R.string.error_invalid_email_format)
            else -> null
        }
        passwordLayout.error = if (password.isEmpty()) getString(R.string.mandatory_field) else null
        if (emailLayout.error != null || passwordLayout.error != null) return

        KeyboardUtils.hideKeyboard(activity)
        // Disabled so a second request can't start while one runs; only the error path enables it
        // again, because success leaves the screen.
        loginButton.isEnabled = false
        request = ApiClient.getInstance().signIn(email, password, object : ApiCallback<Auth> {
            override fun onSuccess(result: Auth) {
                onSignedIn(result)
            }

            override fun onError(error: Throwable) {
                // The answer can arrive after the fragment has left its activity, and in that case
                // the views are not touched.
                if (!isAdded) return
                loginButton.isEnabled = true
                // Only HTTP 401 counts as wrong credentials and is shown under the password; every
                // other failure gets the generic dialog.
                if (error is ApiException && error.httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    passwordLayout.error = getString(R.string.error_invalid_credentials)
                } else {
                    val state = ErrorDialogState.GENERIC
                    CompassButtonDialog(
                        requireContext(), getString(state.getErrorTitleId()),
                        getString(state.getErrorMessageId()), getString(state.getErrorCTAId()), null
                    ).showDialog()
                }
            }
        })
    }

    private fun onSignedIn(auth: Auth) {
        // Without an activity the result is dropped: nothing is cached and no screen opens.
        val activity = activity ?: return
        CacheManager.getInstance(activity).saveAuth(auth)
        // Push registration needs the profile id; without one the user still signs in, but no
        // token is registered.
        auth.profile?.id?.let { userId ->
            if (PartnerConfig.isPartner("Boost")) {
                MarketingCloudSdk.requestSdk(SignUpFragment.ContactKeyReadyListener(userId))
            }
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(SignUpFragment.FcmTokenCompleteListener(userId))
        }
        // The start screen is opened and this activity finished, so sign-in does not stay on the
        // back stack.
        activity.startActivity(IntentFactory.createStartIntent(activity, null, LocalStorage(activity)))
        activity.finish()
    }
}
