/*
 * Lets the user enter a promo code and check it, returning result code 101 to the caller when the
 * presenter reports success. Each edit clears the inline error and tells the presenter whether the
 * field is empty, and the presenter answers through setApplyButtonEnabled. Tapping Apply sends the
 * text for validation only when a network is available. The presenter then drives the progress
 * overlay, the inline error or finishWithResult. It is created with the activity and disposed in
 * onDestroy.
 */
package io.ralrinia.ca.base.patron.basket.promo.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable

import com.compass_canada.boost.R

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.views.MaterialTextInputLayout

import unnamed.AnalyticsEvent
import unnamed.Analytics as AnalyticsManager
import unnamed.CacheManager
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.PatronActivityPromoCodeLayoutBinding
import unnamed.BaseActivity as PatronBaseActivity
import unnamed.PromoCodeInteractor
import unnamed.PromoCodePresenter
import unnamed.PromoCodePresenterImpl
import unnamed.PromoCodeView
import unnamed.SharedPreferencesStore
import unnamed.SimpleTextWatcher

/**
 * Activity for validating Promotion Code
 */
class PromoCodeActivity : PatronBaseActivity(), PromoCodeView {

    private lateinit var binding: PatronActivityPromoCodeLayoutBinding
    /**
     * This is built when the activity object is constructed, before onCreate assigns binding, so
     * any view callback that touches binding works only after onCreate.
     */
    private val presenter: PromoCodePresenter =
        PromoCodePresenterImpl(this, PromoCodeInteractor(MainApplication.getCacheManager(), SharedPreferencesStore(MainApplication.getInstance())))

    private fun setupListeners() {
        binding.textInputEditTextPromoCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(text: Editable?) {
                // A null Editable is ignored. Clearing the error first means an invalid-code
                // message disappears as soon as the user edits. Empty text sends false.
                text?.apply {
                    resetInputError()
                    presenter.onPromoCodeChanged(isNotEmpty())
                }
            }
        })

        binding.buttonApplyPromoCode.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            // When offline, nothing is validated and no analytics event is logged. Only the
            // generic error dialog is shown.
            if (NetworkUtils.isNetworkAvailable(this)) {
                presenter.validatePromoCode(binding.textInputEditTextPromoCode.text.toString())
                AnalyticsManager.getInstance(this).logEvent(AnalyticsEvent.APPLY_PROMO_CODE)
            } else {
                showErrorDialog(getString(R.string.error_title_generic), getString(R.string.error_message_internet_connection))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be assigned before setupToolbar and setupListeners, because both read it.
        binding = PatronActivityPromoCodeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    /**
     * Puts the layout back to its non-error look, with no error text, reset helper and error
     * state, hint colour state 1 and normal box colour.
     */
    private fun clearInputState(materialTextInputLayout: MaterialTextInputLayout) {
        materialTextInputLayout.error = null
        materialTextInputLayout.resetHelperState()
        materialTextInputLayout.resetErrorState()
        materialTextInputLayout.setHintColorForState(1)
        materialTextInputLayout.setNormalBoxColor()
    }

    override fun setApplyButtonEnabled(enable: Boolean) {
        binding.buttonApplyPromoCode.isEnabled = enable
    }

    override fun showValidatingProgress() {
        // Shows the message in the app-wide overlay, which hideLoading dismisses.
        MainApplication.getInstance().postMessages(arrayOf(getString(R.string.str_validating_promo_code)))
    }

    override fun hideLoading() {
        MainApplication.getInstance().hideLoadingOverlay()
    }

    override fun showInvalidPromoCodeError() {
        binding.textInputLayoutPromoCode.error = getString(R.string.in_line_message_invalid_promo_code)
    }

    override fun resetInputError() {
        clearInputState(binding.textInputLayoutPromoCode)
    }

    override fun finishWithResult() {
        // Callers must check for 101. Backing out finishes without setResult.
        setResult(101, Intent())
        finish()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            applyStyle()
            setNavigationContentDescription(getString(R.string.label_back))
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Both the system back and the toolbar arrow end here. The keyboard is hidden and the screen
     * closes without a result.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this)
        finish()
    }
}
