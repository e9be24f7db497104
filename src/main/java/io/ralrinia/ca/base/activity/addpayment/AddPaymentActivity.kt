/*
 * Collects a cardholder name, card number, expiry and CVV and saves them as a payment method.
 * onCreate attaches length filters, formatting watchers, a CVV focus listener and Next-key focus
 * moves to the inputs. On save, the presenter validates the fields. The cached payment config then
 * chooses the route: Braintree fetches a token, and tokenizeCard turns it into a Braintree card,
 * or the exact route submits the fields straight away. Braintree reports back through
 * onPaymentMethodNonceCreated or onError, and onPaymentSaving and hideLoading disable and
 * re-enable the save button around the request.
 */
package io.ralrinia.ca.base.activity.addpayment

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.Card
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.CardBuilder
import com.braintreepayments.api.models.PaymentMethodNonce
import com.compass_canada.boost.R

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.config.PaymentConfig
import io.ralrinia.compasswidget.textwatchers.CardExpirationTextWatcher
import io.ralrinia.compasswidget.textwatchers.CardNumberTextWatcher
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import io.ralrinia.compasswidget.views.input.CompassInput

import unnamed.AddPaymentPresenter
import unnamed.AddPaymentPresenterImpl
import unnamed.AddPaymentView
import unnamed.AnalyticsEvent
import unnamed.Analytics as AnalyticsManager
import unnamed.BaseActivity
import unnamed.CardTypeDetector
import unnamed.Logger as ErrorLogger
import unnamed.FragmentAddPaymentBinding
import androidx.core.content.ContextCompat
import unnamed.PendingPayments
import unnamed.RequestError
import io.ralrinia.compasswidget.utils.ToastUtils as ToastUtil

class AddPaymentActivity : BaseActivity(),
    AddPaymentView,
    PaymentMethodNonceCreatedListener,
    BraintreeErrorListener {

    /**
     * Assigned in onCreate, so the listeners and callbacks below that read it must not run before
     * onCreate, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAddPaymentBinding

    /**
     * Set in onCreate with this activity as its view; while it is null, savePaymentMethod and the
     * nonce callback do nothing.
     */
    private var presenter: AddPaymentPresenter? = null

    /**
     * Only dismisses the dialog; showDialog2 uses the one shared instance held in the companion.
     */
    private class FirstDismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val DISMISS = FirstDismissDialogListener()
        }
    }

    /**
     * Behaves the same as the first listener and backs the error dialog in showPaymentError.
     */
    private class SecondDismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val DISMISS = SecondDismissDialogListener()
        }
    }

    // AMEX cards use a 4-digit CVV, all others 3 digits
    private class CardLengthFocusListener(private val cardInput: CompassInput,
                                          private val activity: AddPaymentActivity) : View.OnFocusChangeListener {
        /**
         * Acts only when the CVV field gains focus and reads the card number at that moment, so
         * the cap follows the number as it is now; it replaces the whole filter array each time.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (CardTypeDetector.detect(activity.binding.addPaymentCardNumber.text) == CardTypeDetector.CardType.AMEX) {
                    cardInput.textLayout.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                } else {
                    cardInput.textLayout.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                }
            }
        }
    }

    /**
     * One listener serves both the number and expiry fields and tells them apart by view id,
     * giving the chain number → expiry → CVV; it returns false for other keys so default handling
     * still runs.
     */
    private val editorActionListener: TextView.OnEditorActionListener = object : TextView.OnEditorActionListener {
        override fun
                onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            var handled = false
            if (v.id == R.id.add_payment_card_number && actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.addPaymentCardExpiration.requestFocus()
                handled = true
            } else if (v.id == R.id.add_payment_card_expiration && actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.addPaymentCardCvv.requestFocus()
                handled = true
            }
            return handled
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before any line below touches a
        // view.
        binding = FragmentAddPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = AddPaymentPresenterImpl(this)
        binding.toolbar.setUpToolbarWithBackIconAndTitle(
            ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp), getString(R.string.Cart_add_payment_CTA))
        binding.toolbar.onClickBackToolBar(object : CompassToolBarBackPressWidget.ToolbarBackClickInterface {
            override fun onToolbarClick() {
                finish()
            }
        })
        binding.addPaymentCardCvv.textLayout.onFocusChangeListener = CardLengthFocusListener(binding.addPaymentCardCvv, this)
        // Caps the characters the field will hold at 19.
        binding.addPaymentCardNumber.textLayout.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
        binding.addPaymentCardNumber.textLayout.addTextChangedListener(CardNumberTextWatcher(binding.addPaymentCardNumber))
        binding.addPaymentCardNumber.textLayout.setOnEditorActionListener(editorActionListener)
        // Five characters fit the MM/YY form that tokenizeCard parses.
        binding.addPaymentCardExpiration.textLayout.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        binding.addPaymentCardExpiration.textLayout.addTextChangedListener(CardExpirationTextWatcher(binding.addPaymentCardExpiration))
        binding.addPaymentCardExpiration.textLayout.setOnEditorActionListener(editorActionListener)
        binding.addPaymentBtnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                savePaymentMethod()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume, not only on create, shows the pending dialog again whenever the
        // user returns while a payment is still unconfirmed.
        checkPendingState()
    }

    fun checkPendingState() {
        if (PendingPayments.state() == PendingPayments.UNCONFIRMED) {
            PendingPayments.showPendingDialog(this, supportFragmentManager)
        }
    }

    fun clearErrors() {
        // On the UI thread runOnUiThread runs the block at once, so when savePaymentMethod calls
        // this from a click, the old errors are gone before validation sets new ones.
        if (!isFinishing) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    binding.addPaymentCardCvv.errorLayout.error = null
                    binding.addPaymentCardExpiration.errorLayout.error = null
                    binding.addPaymentCardNumber.errorLayout.error = null
                    binding.addPaymentName.errorLayout.error = null
                }
            })
        }
    }

    fun disableSaveButton() {
        binding.addPaymentBtnSave.isEnabled = false
    }

    override fun setFullName(firstName: String, lastName: String) {
        // Joins the two parts with one space, e.g. "Ana" and "Li" give "Ana Li".
        binding.addPaymentName.text = String.format("%s %s", firstName, lastName)
    }

    override fun showNameRequiredError() {
        binding.addPaymentName.errorLayout.error =
            getString(R.string.mandatory_field)
    }

    override fun showCardNumberRequiredError() {
        binding.addPaymentCardNumber.errorLayout.error =
            getString(R.string.mandatory_field)
    }

    override fun showCardNumberInvalidError() {
        binding.addPaymentCardNumber.errorLayout.error = getString(R.string.fpwallet_card_number_invalid_error)
    }

    override fun showExpirationRequiredError() {
        binding.addPaymentCardExpiration.errorLayout.error = getString(R.string.mandatory_field)
    }

    override fun showExpirationInvalidError() {
        binding.addPaymentCardExpiration.errorLayout.error = getString(R.string.fpwallet_expiration_invalid_error)
    }

    fun enableSaveButton() {
        binding.addPaymentBtnSave.isEnabled = true
    }

    fun hideLoading() {
        // Undoes onPaymentSaving: the button comes back and the posted saving message is hidden.
        enableSaveButton()
        MainApplication.instance.hideMessages()
    }

    override fun showCvvInvalidError() {
        binding.addPaymentCardCvv.errorLayout.error =
            getString(R.string.fpwallet_cvv_invalid_error)
    }

    override fun showCvvRequiredError() {
        binding.addPaymentCardCvv.errorLayout.error = getString(R.string.mandatory_field)
    }

    override fun onPaymentSaving() {
        disableSaveButton()
        MainApplication.instance.postMessages(getString(R.string.saving_payment_method))
    }

    override fun showNoInternetDialog() {
        // Loading is cleared first so the save button is usable again once the dialog closes.
        hideLoading()
        showDialog2(
            getString(R.string.Error_title_oops),
            getString(R.string.no_internet),
            getString(R.string.ok))
    }

    override fun onCardAdded(cardType: String) {
        // The card type fills the placeholder in the success text before the screen closes.
        ToastUtil.showToast(
            this, getString(R.string.card_added_successfully, cardType))
        finish()
    }

    override fun onFinished() {
        hideLoading()
    }

    override fun onRequestFailed(requestError: RequestError?) {
        // The save button is restored before the base class handles the error.
        hideLoading()
        super.onRequestFailed(requestError)
    }

    fun savePaymentMethod() {
        // The click is tracked before validation, so failed attempts are counted too.
        AnalyticsManager[this].track(
            AnalyticsEvent.SAVE_PAYMENT_CLICK)
        clearErrors()

        presenter?.apply {
            val name: String = binding.addPaymentName.text
            val cardNumber: String = binding.addPaymentCardNumber.text
            val expiration: String = binding.addPaymentCardExpiration.text
            val cvv: String = binding.addPaymentCardCvv.text

            // The presenter shows the field errors; nothing is sent unless it returns true.
            if (validateInputs(name, cardNumber, expiration, cvv)) {
                val config: PaymentConfig? = MainApplication.getCacheManager().config

                // When both routes are configured, Braintree wins; with no config, or neither
                // route, nothing more happens after validation.
                if (config?.payment?.braintree != null) {
                    fetchBraintreeToken()
                } else if (config?.payment?.exact != null) {
                    submitCardDetails(name, cardNumber, expiration, cvv)
                }
            }
        }
    }

    override fun tokenizeCard(token: String?) {
        // A null token skips tokenizing.
        token?.apply {
            // expiration is entered as MM/YY
            val expiration: String = binding.addPaymentCardExpiration.text.replace("/", "").trim { it <= ' ' }

            // Spaces in the number are removed before it goes to the builder.
            val cardNumber = binding.addPaymentCardNumber.text.replace(" ", "")
            val cardBuilder = CardBuilder()
                .cardholderName(binding.addPaymentName.text)
                .cardNumber(cardNumber)
                .expirationMonth(expiration.substring(0, 2))
                .expirationYear("20" + expiration.substring(2))
                .cvv(binding.addPaymentCardCvv.text)
                .validate(true)

            try {
                // The fragment is created for this activity with the token, and the result comes
                // back through onPaymentMethodNonceCreated or onError on this class; only
                // InvalidArgumentException is caught here, and it is logged.
                Card.tokenize(BraintreeFragment.newInstance(this@AddPaymentActivity, token), cardBuilder)
            } catch (invalidArgumentException: InvalidArgumentException) {
                ErrorLogger.log(invalidArgumentException)
            }
        }
    }

    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        // The nonce is passed with the card number as it stands in the field, spaces included.
        presenter?.onNonceCreated(paymentMethodNonce.nonce, binding.addPaymentCardNumber.text)
    }

    override fun onError(error: Exception) {
        // Any Braintree error re-enables saving and shows one generic invalid-payment dialog.
        hideLoading()
        showPaymentError()
    }

    fun showPaymentError() {
        val dialog = CompassButtonDialog(this, getString(R.string.Error_title_oops), getString(R.string.Error_invalid_or_not_supported_payment_method),
            getString(R.string.str_ok), SecondDismissDialogListener.DISMISS)
        dialog.showDialog()
    }

    fun showDialog2(title: String?, message: String?, buttonText: String?) {
        // Used by showNoInternetDialog; the button only dismisses.
        val dialog = CompassButtonDialog(this, title, message, buttonText, FirstDismissDialogListener.DISMISS)
        dialog.showDialog()
    }
}
