/*
 * Checks both fields locally, then sends the current and new passwords to ApiClient.changePassword
 * for the cached user's id. The save button is disabled while the call runs and is enabled again
 * only on error. Success shows a toast and finishes the host activity. A 403 answer marks the
 * current password as wrong, and any other error shows the generic dialog. The pending call is
 * kept in request and disposed together with the view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonElement
import io.ralrinia.compasswidget.responses.dh2.user.ChangePasswordRequest
import io.ralrinia.compasswidget.utils.ToastUtils
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection

/**
 * Changes the signed-in user's password: the current one (checked by the backend) and a new one
 * that meets the password rules. The screen closes once the backend has taken it.
 */
class UpdatePasswordFragment : Fragment() {

    /**
     * Looked up in onViewCreated, so save must not run before the view exists.
     */
    private lateinit var currentLayout: TextInputLayout
    private lateinit var currentField: TextInputEditText
    private lateinit var newLayout: TextInputLayout
    private lateinit var newField: TextInputEditText
    private lateinit var saveButton: Button

    /**
     * The last changePassword call, held so onDestroyView can dispose it.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_update_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentLayout = view.findViewById(R.id.textInputLayout_current_password)
        currentField = view.findViewById(R.id.textInputEditText_current_password)
        newLayout = view.findViewById(R.id.textInputLayout_new_password)
        newField = view.findViewById(R.id.textInputEditText_new_password)
        saveButton = view.findViewById(R.id.button_update_password)
        saveButton.setOnClickListener { save() }
    }

    override fun onDestroyView() {
        // Drops the pending call before the views go away.
        request?.dispose()
        super.onDestroyView()
    }

    fun save() {
        // A null Editable is read as an empty string.
        val current = currentField.text?.toString().orEmpty()
        val next = newField.text?.toString().orEmpty()
        // Both errors are set before the early return, so each field shows its own message at
        // once, and a null clears an earlier message.
        currentLayout.error = if (current.isEmpty()) getString(R.string.mandatory_field) else null
        // passwordErrorCode is mapped to a rule text; codes outside 0–7 give null, which counts as
        // valid.
        newLayout.error = passwordRuleText(AccountValidation.passwordErrorCode(next))
        if (currentLayout.error != null || newLayout.error != null) return
        // With no cached user id the save does nothing and shows no error.
        val userId = CacheManager.getInstance(requireContext()).user?.id ?: return

        KeyboardUtils.hideKeyboard(activity)
        // Blocks a second tap while the call is in flight.
        saveButton.isEnabled = false
        request = ApiClient.getInstance().changePassword(userId, ChangePasswordRequest(current, next),
            object : ApiCallback<ApiResponse<JsonElement>> {
                override fun onSuccess(result: ApiResponse<JsonElement>) {
                    // The fragment may be detached by the time the answer comes back; in that case
                    // nothing happens.
                    val activity = activity ?: return
                    ToastUtils.show(activity, activity.getString(R.string.password_updated))
                    activity.finish()
                }

                override fun onError(error: Throwable) {
                    // Skipping when not added keeps getString and requireContext from running on a
                    // detached fragment, where they throw.
                    if (!isAdded) return
                    saveButton.isEnabled = true
                    // A 403 answer is shown as a wrong current password on that field; the new
                    // password keeps no error.
                    if (error is ApiException && error.httpStatus == HttpURLConnection.HTTP_FORBIDDEN) {
                        currentLayout.error = getString(R.string.error_incorrect_current_password)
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

    /** The text of a password rule (AccountValidation.passwordErrorCode), null when all are met. */
    private fun passwordRuleText(code: Int): String? = when (code) {
        // Code 0 shares the mandatory-field text that the current password uses.
        0 -> getString(R.string.mandatory_field)
        1 -> getString(R.string.password_validation_text_1)
        2 -> getString(R.string.password_validation_text_2)
        3 -> getString(R.string.password_validation_text_3)
        4 -> getString(R.string.password_validation_text_4)
        5 -> getString(R.string.password_validation_text_5)
        6 -> getString(R.string.password_validation_text_6)
        7 -> getString(R.string.password_validation_text_7)
        else -> null
    }
}
