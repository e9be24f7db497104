/*
 * Fills the name and email fields from the cached user on a fresh start. It checks the trimmed
 * values and sends them in one UpdateUserRequest to ApiClient.updateUser. On success the returned
 * User replaces the cached one, and the activity finishes with RESULT_OK. The save button stays
 * disabled during the call and is enabled again on error. A 409 answer is shown as the email being
 * taken, and any other error as the generic dialog. The pending call is disposed together with the
 * view.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.ralrinia.compasswidget.responses.dh2.user.Name
import io.ralrinia.compasswidget.responses.dh2.user.UpdateUserRequest
import io.ralrinia.compasswidget.responses.dh2.user.User
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection

/**
 * The signed-in user's name and email, saved to the backend. The cached user takes the saved
 * profile and the screen closes with RESULT_OK (the main screen then says the profile was updated).
 */
class UpdateProfileFragment : Fragment() {

    /**
     * Looked up in onViewCreated, so save must not run before the view exists.
     */
    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var firstNameField: TextInputEditText
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var lastNameField: TextInputEditText
    private lateinit var emailLayout: TextInputLayout
    private lateinit var emailField: TextInputEditText
    private lateinit var saveButton: Button

    /**
     * The last updateUser call, held so onDestroyView can dispose it.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_update_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstNameLayout = view.findViewById(R.id.textInputLayout_profile_first_name)
        firstNameField = view.findViewById(R.id.textInputEditText_profile_first_name)
        lastNameLayout = view.findViewById(R.id.textInputLayout_profile_last_name)
        lastNameField = view.findViewById(R.id.textInputEditText_profile_last_name)
        emailLayout = view.findViewById(R.id.textInputLayout_profile_email_address)
        emailField = view.findViewById(R.id.textInputEditText_profile_email_address)
        saveButton = view.findViewById(R.id.button_update_profile)

        // Only on a fresh start: after recreation the fields keep their restored input instead of
        // being overwritten from the cache.
        if (savedInstanceState == null) {
            CacheManager.getInstance(requireContext()).user?.let { user ->
                firstNameField.setText(user.name?.first)
                lastNameField.setText(user.name?.last)
                emailField.setText(user.email)
            }
        }
        saveButton.setOnClickListener { save() }
    }

    override fun onDestroyView() {
        // Drops the pending call before the views go away.
        request?.dispose()
        super.onDestroyView()
    }

    fun save() {
        // Values are trimmed, so "  x " is both checked and sent as "x".
        val first = firstNameField.text?.toString().orEmpty().trim()
        val last = lastNameField.text?.toString().orEmpty().trim()
        val email = emailField.text?.toString().orEmpty().trim()
        firstNameLayout.error = if (AccountValidation.isNameValid(first)) null else getString(R.string.mandatory_field)
        lastNameLayout.error = if (AccountValidation.isNameValid(last)) null else getString(R.string.mandatory_field)
        // Only REQUIRED and INVALID_FORMAT produce text; any other code counts as valid.
        emailLayout.error = when (AccountValidation.emailErrorCode(email)) {
            EmailViewState.REQUIRED -> getString(R.string.mandatory_field)
            EmailViewState.INVALID_FORMAT -> getString(R.string.error_invalid_email_format)
            else -> null
        }
        // All three errors are set before this check, so every bad field is marked in one tap.
        if (firstNameLayout.error != null || lastNameLayout.error != null || emailLayout.error != null) return
        val session = CacheManager.getInstance(requireContext())
        // The same session object is used again in onSuccess to store the returned user.
        val userId = session.user?.id ?: return

        KeyboardUtils.hideKeyboard(activity)
        // Blocks a second tap while the call is in flight.
        saveButton.isEnabled = false
        val body = UpdateUserRequest().name(Name(first, last)).email(email)
        request = ApiClient.getInstance().updateUser(userId, body, object : ApiCallback<User> {
            override fun onSuccess(result: User) {
                // The cache is updated even when the activity is already gone.
                session.saveUser(result)
                activity?.let {
                    it.setResult(Activity.RESULT_OK)
                    it.finish()
                }
            }

            override fun onError(error: Throwable) {
                // Skipping when not added keeps getString and requireContext from running on a
                // detached fragment.
                if (!isAdded) return
                saveButton.isEnabled = true
                // A 409 answer is shown on the email field as an address already in use.
                if (error is ApiException && error.httpStatus == HttpURLConnection.HTTP_CONFLICT) {
                    emailLayout.error = getString(R.string.error_email_taken)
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
}
