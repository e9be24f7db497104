/*
 * The typed address is checked locally with AccountValidation first, and a ResetPasswordRequest
 * goes out through ApiClient only when no error applies. While the request is pending, the reset
 * button is disabled and the earlier result text is hidden; both callbacks re-enable the button. A
 * reply whose success is true shows the sent message with the address. Any other outcome sets an
 * error on the email field, and a 404 gets its own unknown-email text.
 */
package unnamed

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
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.forgotpassword.ForgotPassword
import io.ralrinia.compasswidget.responses.dh2.forgotpassword.ResetPasswordRequest
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection

/**
 * Asks the backend to mail password reset instructions to an email address; an address with no
 * account is refused and shown as the field's error.
 */
class ForgotPasswordFragment : Fragment() {

    /**
     * These are set in onViewCreated; calling resetPassword before that throws.
     */
    private lateinit var emailLayout: TextInputLayout
    private lateinit var emailField: TextInputEditText
    private lateinit var resetButton: Button
    private lateinit var resultText: TextView

    /**
     * Kept so onDestroyView can drop a request still in flight.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_forgot_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailLayout = view.findViewById(R.id.textInputLayout_forgot_password_email)
        emailField = view.findViewById(R.id.textInputEditText_forgot_password_email)
        resetButton = view.findViewById(R.id.button_reset_password)
        resultText = view.findViewById(R.id.txt_forgot_password_result)

        val toolbar = view.findViewById<PatronMaterialToolbar>(R.id.forgot_password_toolbar)
        toolbar.applyRoundedBackground()
        toolbar.setNavigationContentDescription(getString(R.string.label_back))
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        resetButton.setOnClickListener { resetPassword() }
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    fun resetPassword() {
        // Trimmed, so surrounding spaces neither fail the format check nor get sent.
        val email = emailField.text?.toString().orEmpty().trim()
        // Any code other than REQUIRED or INVALID_FORMAT, including CLEAR, clears the error. The
        // null check after this decides whether the request is sent.
        emailLayout.error = when (AccountValidation.emailErrorCode(email)) {
            EmailViewState.REQUIRED -> getString(R.string.mandatory_field)
            EmailViewState.INVALID_FORMAT -> getString(R.string.error_invalid_email_format)
            else -> null
        }
        if (emailLayout.error != null) return

        KeyboardUtils.hideKeyboard(activity)
        // Stays disabled until a callback re-enables it, so this button sends one request at a
        // time.
        resetButton.isEnabled = false
        resultText.visibility = View.GONE
        request = ApiClient.getInstance().resetPassword(ResetPasswordRequest(email), object : ApiCallback<ForgotPassword> {
            override fun onSuccess(result: ForgotPassword) {
                // The fragment may no longer be attached when the reply arrives, and getString
                // would then throw.
                if (!isAdded) return
                resetButton.isEnabled = true
                // A null success counts as failure.
                if (result.success == true) {
                    resultText.text = getString(R.string.forgot_password_sent, email)
                    resultText.visibility = View.VISIBLE
                } else {
                    emailLayout.error = getString(R.string.forgot_password_failed)
                }
            }

            override fun onError(error: Throwable) {
                if (!isAdded) return
                resetButton.isEnabled = true
                // A 404 from the backend is shown as an unknown address. Other statuses and
                // failures that are not ApiException, such as network errors, get the general
                // failure text.
                emailLayout.error = if (error is ApiException && error.httpStatus == HttpURLConnection.HTTP_NOT_FOUND) {
                    getString(R.string.forgot_password_unknown_email)
                } else {
                    getString(R.string.forgot_password_failed)
                }
            }
        })
    }
}
