/*
 * Full-screen dialog that collects an email and password and hands them to a presenter, which gets
 * this fragment as its view and calls back into showError or enrollBiometric. Enrollment passes
 * the same credentials to a BiometricWrapper, together with prompt texts and a callback. That
 * callback closes the dialog on cancel or success and shows a toast on error. Views are bound in
 * onCreateView, the wrapper is built in onCreate and the button listener is attached in
 * onActivityCreated, so enrollBiometric relies on those earlier steps having run.
 */
package io.ralrinia.ca.base.fragment.accountsettings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputEditText
import unnamed.BiometricEnableLoginPresenter
import unnamed.BiometricEnableLoginView
import unnamed.BiometricError
import unnamed.BiometricCallback
import unnamed.BiometricWrapper
import unnamed.CacheManager
import unnamed.FingerprintHelper
import io.ralrinia.compasswidget.utils.ToastUtils as Toaster

class BiometricEnableLoginFragment : DialogFragment(), BiometricEnableLoginView {

    @BindView(R.id.button_login)
    lateinit var authorizeButton: AppCompatButton

    @BindView(R.id.textInputEditText_login_email_address)
    lateinit var emailField: TextInputEditText

    @BindView(R.id.textInputEditText_login_password)
    lateinit var passwordfield: TextInputEditText

    // Created on first use, once the fragment has a context
    val presenter: BiometricEnableLoginPresenter by lazy {
        BiometricEnableLoginPresenter(
            this,
            CacheManager.getInstance(requireContext())
        )
    }

    private lateinit var unbinder: Unbinder
    private lateinit var wrapper: BiometricWrapper

    override fun showError(error: BiometricError) {
        Toaster.show(getString(error.errorMessageId))
    }

    override fun enrollBiometric() {
        // Below API 23 this call does nothing, so no dialog closes and no feedback is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            wrapper.enroll(
                "Enroll To Biometric",
                "Register your fingerprint",
                "Cancel Enrollment",
                emailField.text.toString(),
                passwordfield.text.toString(),
                object : BiometricCallback {
                    override fun onCancel() {
                        // Uses cancel rather than dismiss, so any cancel listener on the dialog
                        // also runs.
                        dialog?.cancel()
                    }

                    override fun onSuccess() {
                        dismiss()
                    }

                    override fun onError(errorMessage: String) {
                        Toaster.show(errorMessage)
                    }
                }
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Prefills the email from the cached session profile; a missing profile or email appends
        // an empty string and leaves the field unchanged.
        emailField.text?.append(CacheManager.getInstance(context).getSession().profile?.email ?: "")

        authorizeButton.setOnClickListener {
            presenter.login(emailField.text.toString(), passwordfield.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Built here rather than in a field initializer because FingerprintHelper needs a context,
        // which requireContext only provides once the fragment is attached.
        wrapper = BiometricWrapper(this, FingerprintHelper(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_biometric_enable_login, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        // Makes the dialog window fill the screen each time the fragment starts; a null dialog or
        // window skips this step.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

}
