/*
 * Lets the user enter a contact number during checkout. The field is prefilled from a saved number
 * or the profile phone, and the Next button is toggled by the presenter as the text changes.
 * ButterKnife binds the views in onCreate before any of them are used. A text watcher reports to
 * the presenter whether the trimmed text is non-empty, and the presenter calls
 * setNextButtonEnabled. Submitting passes the trimmed text to the presenter, which may call
 * closeScreen.
 */
package io.ralrinia.ca.base.patron.checkout.contact.activity

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.compass_canada.boost.R

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.views.MaterialTextInputLayout
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar

import java.util.Locale

import unnamed.AddContactNumberPresenter
import unnamed.AddContactNumberPresenterImpl
import unnamed.AddContactNumberView
import unnamed.BaseActivity
import unnamed.KeyboardUtils
import unnamed.PreferencesStore
import unnamed.SharedPreferencesStore
import unnamed.SimpleTextWatcher

class AddContactNumberActivity : BaseActivity(), AddContactNumberView {

    @BindView(R.id.toolbar_of_contact) lateinit var toolbar: PatronMaterialToolbar
    @BindView(R.id.button_enter_contact_number) lateinit var buttonEnterContactNumber: MaterialButton
    @BindView(R.id.textInputLayout_contact_number) lateinit var textInputLayoutContactNumber: MaterialTextInputLayout
    @BindView(R.id.textInputEditText_contact_number) lateinit var editTextContactNumber: TextInputEditText

    /**
     * This is lazy, and it is the same instance given to the presenter, so prefill and presenter
     * read one store.
     */
    private val preferencesStore: PreferencesStore by lazy {
        SharedPreferencesStore(applicationContext)
    }
    private val presenter: AddContactNumberPresenter by lazy {
        AddContactNumberPresenterImpl(this, preferencesStore)
    }

    override fun closeScreen() {
        KeyboardUtils.hideKeyboard(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.patron_activity_add_contact_number_in_check_out)
        ButterKnife.bind(this)
        setupToolbar()
        setupContactNumberInput()
    }

    private fun setupContactNumberInput() {
        editTextContactNumber.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editableName: Editable?) {
                // Whitespace-only input such as "  " reports false, so Next stays disabled.
                editableName?.let { text ->
                    presenter.onContactNumberChanged(text.trim().isNotEmpty())
                }
            }
        })

        // The watcher is registered before setText, so the prefilled value fires
        // onContactNumberChanged and sets the initial button state.
        editTextContactNumber.setText(getInitialContactNumber())
    }

    override fun setNextButtonEnabled(enable: Boolean) {
        buttonEnterContactNumber.isEnabled = enable
    }

    /**
     * A saved number wins whenever it is non-null, even if empty. Otherwise the profile phone is
     * trimmed and formatted for the device locale's country, and the raw string is kept if
     * formatting returns null. A missing phone gives "", leaving Next disabled.
     */
    fun getInitialContactNumber(): String {
        return when {
            preferencesStore.getContactNumber() != null -> preferencesStore.getContactNumber()!!
            else -> {
                val profile = MainApplication.getCacheManager().userCache.profile
                val phoneRaw = profile?.phone?.toString()?.trim() ?: ""
                when {
                    phoneRaw.isEmpty() -> ""
                    else -> PhoneNumberUtils.formatNumber(phoneRaw, Locale.getDefault().country) ?: phoneRaw
                }
            }
        }
    }

    private fun setupToolbar() {
        with(toolbar) {
            applyStyle()
            setNavigationContentDescription(getString(R.string.label_back))
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Back hides the keyboard and finishes without submitting anything.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this)
        finish()
    }

    /**
     * Text is trimmed here, but whether it is acceptable is left to the presenter.
     */
    @OnClick(R.id.button_enter_contact_number)
    fun onClickOnButtonEnterContactNumber() {
        presenter.submitContactNumber(editTextContactNumber.text.toString().trim())
    }
}
