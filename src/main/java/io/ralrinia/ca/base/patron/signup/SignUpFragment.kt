/*
 * Drives a sign-up screen: the user's text, focus and checkbox changes flow into a
 * SignUpViewModel, and LiveData observers push validation, button, dialog, country and success
 * states back into the bound views. The view model is created in setupViews during onCreateView,
 * so the observers registered in onViewCreated depend on that call having run first; if no
 * activity was attached then, the view model stays null and nothing is observed. Country data
 * picks the privacy and terms links, which setupPrivacyText then turns into clickable spans. On
 * success it registers the user's id and push token with Marketing Cloud and the backend, then
 * starts the next activity and finishes this one.
 */
package io.ralrinia.ca.base.patron.signup

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.compass_canada.boost.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonElement
import com.salesforce.marketingcloud.MarketingCloudSdk

import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.landing.LandingActivity
import io.ralrinia.ca.base.patron.views.MaterialTextInputLayout
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.user.FCMToken
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog

import java.util.Locale

import io.ralrinia.compasswidget.accessibilities.CompassWidgetAccessibilityDelegate as ActionAccessibilityDelegate
import unnamed.Analytics as AnalyticsTracker
import unnamed.ApiCallback
import unnamed.ApiResponse
import unnamed.BaseFragment
import unnamed.CacheManager
import unnamed.CreateAccountClickEvent
import unnamed.DescriptionAccessibilityDelegate
import unnamed.EmailViewState
import unnamed.ErrorDialogState
import unnamed.IntentFactory
import unnamed.KeyboardUtils
import unnamed.LandingFragment
import unnamed.LocalStorage
import unnamed.Logger
import unnamed.PartnerConfig
import unnamed.PasswordViewState
import unnamed.PrivacyNoticeAccessibilityDelegate
import io.reactivex.schedulers.Schedulers
import unnamed.SignInClickEvent
import unnamed.SignUpErrorDialogEvent
import unnamed.SignUpFormState
import unnamed.SignUpViewModel
import unnamed.SimpleTextWatcher
import unnamed.SubscribeCheckedEvent
import unnamed.SubscribeUncheckedEvent
import unnamed.CompassViewModelFactory as ViewModelFactory

class SignUpFragment : BaseFragment(), MaterialTextInputLayout.FocusChangeListener {

    @BindView(R.id.landing_toolbar)
    lateinit var landingToolBar: PatronMaterialToolbar

    @BindView(R.id.textInputEditText_first_name)
    lateinit var firstNameTextInputEditText: TextInputEditText

    @BindView(R.id.textInputLayout_first_name)
    lateinit var firstNameTextInputLayout: MaterialTextInputLayout

    @BindView(R.id.textInputEditText_last_name)
    lateinit var lastNameTextInputEditText: TextInputEditText

    @BindView(R.id.textInputLayout_last_name)
    lateinit var lastNameTextInputLayout:MaterialTextInputLayout

    @BindView(R.id.textInputEditText_email_address)
    lateinit var emailTextInputEditText: TextInputEditText

    @BindView(R.id.textInputLayout_email_address)
    lateinit var emailTextInputLayout: MaterialTextInputLayout

    @BindView(R.id.textInputEditText_password)
    lateinit var passwordTextInputEditText: TextInputEditText

    @BindView(R.id.textInputLayout_password)
    lateinit var passwordTextInputLayout: MaterialTextInputLayout

    @BindView(R.id.button_create_account)
    lateinit var signUpButton: MaterialButton

    @BindView(R.id.chk_subscribe_getStarted)
    lateinit var inputSubscribeCheckbox: CheckBox

    @BindView(R.id.sub_text_of_checkbox)
    lateinit var subscribeCheckBoxView: AppCompatTextView

    @BindView(R.id.checkbox_with_subscribe_to_promotion_layout)
    lateinit var checkBoxWithSubscribeToPromtionLayout: LinearLayout

    @BindView(R.id.btn_signIn)
    lateinit var signInButton: AppCompatTextView

    @BindView(R.id.sign_up_title)
    lateinit var titleTextView: MaterialTextView

    @BindView(R.id.sign_up_sub_title)
    lateinit var subTitleTextView: MaterialTextView

    @BindView(R.id.scroll_contentSignUp)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.txt_privacy)
    lateinit var textPrivacyNotice: AppCompatTextView

    /**
     * Stays null until setupViews runs with an attached activity; every use goes through a safe
     * call, so input made before then is dropped.
     */
    var viewModel: SignUpViewModel? = null

    /**
     * Set in onAttach from the host context and cleared in onDetach, so sign-in clicks reach the
     * host only while attached.
     */
    private var listener: SignUpListener? = null

    /**
     * Both links are written by handleCountryData before setupPrivacyText builds the spans; the
     * span and click handlers read them again at click time, so a later country change updates the
     * targets.
     */
    var privacyLink: String? = null
    var termsLink: String? = null
    // Length of the terms link, counted from its start in the English text
    private val termsOffsetLazy = lazy {
        16
    }
    /**
     * Used only for the non-French layout: if "terms of" starts at index 40, the terms span ends
     * at 40 + 16 = 56.
     */
    private val termsOffset : Int get() = termsOffsetLazy.value

    private var unbinder: Unbinder? = null

    interface SignUpListener {
        fun onSignInClick()
    }

    /**
     * Lets the nested SubscribeCheckedListener reach the private-bound layout to swap its
     * accessibility delegate.
     */
    fun getCheckBoxLayout(): LinearLayout {
        return checkBoxWithSubscribeToPromtionLayout
    }

    /**
     * Starts the view model's signUp; the result comes back through the getSignUpSuccess and
     * getErrorDialogState observers, not through a return value.
     */
    fun releaseViewModel() {
        viewModel?.signUp()
    }

    /**
     * Does nothing when detached or when the state is null; otherwise builds the dialog from the
     * state's three string ids, and pressing its button records SignUpErrorDialogEvent.
     */
    override fun showErrorDialog(error: ErrorDialogState?) {
        activity?.let {
            error?.let {
                CompassButtonDialog(
                    context, getString(it.getErrorTitleId()), getString(it.getErrorMessageId()),
                    getString(it.getErrorCTAId()), { _, _ ->
                        context?.let {
                            AnalyticsTracker.getInstance(it).track(SignUpErrorDialogEvent)
                        }
                    }
                ).showDialog()
            }
        }
    }

    /**
     * Clears both error and helper text, then branches on the password layout by identity: it
     * keeps its end icon (the visibility toggle) shown, while every other layout gets
     * resetErrorState instead.
     */
    private fun resetFieldState(layout: MaterialTextInputLayout) {
        layout.error = null
        layout.resetHelperState()
        if (view?.findViewById<MaterialTextInputLayout>(R.id.textInputLayout_password) == layout) {
            layout.isEndIconVisible = true
        } else {
            layout.resetErrorState()
        }
    }

    private fun setupViews() {

        // All setup needs the host activity; when it is absent no listeners are attached and the
        // view model is never created.
        activity?.let { activity ->
            landingToolBar.applyRoundedBackground()
            landingToolBar.setNavigationContentDescription(activity.getString(R.string.label_back))
            // The toolbar's back arrow only navigates when the host is a LandingActivity, hiding
            // the keyboard first so it does not linger over the landing screen.
            landingToolBar.setNavigationOnClickListener {
                if (this@SignUpFragment.activity is LandingActivity) {
                    val landingActivity = this@SignUpFragment.activity as LandingActivity
                    KeyboardUtils.hideKeyboard(landingActivity)
                    landingActivity.showFragment(LandingFragment())
                }
            }

            // title string
            val appName: String? = activity.getString(R.string.app_name)
            // The page title is a format string filled with the app name, falling back to an empty
            // argument when the name is null.
            val signUpTitle = activity.getString(R.string.patron_sign_up_page_title, appName ?: "")
            titleTextView.text = signUpTitle

            ViewCompat.setAccessibilityDelegate(titleTextView, DescriptionAccessibilityDelegate(""))
            ViewCompat.setAccessibilityDelegate(subTitleTextView, DescriptionAccessibilityDelegate(""))
            ViewCompat.setAccessibilityDelegate(scrollView, DescriptionAccessibilityDelegate(""))


            // Leave fullscreen mode
            val window = activity.window
            // Clears the fullscreen window flag, so the status bar shows on this screen even if an
            // earlier screen hid it.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            // Scoped to this fragment, so the same view model instance is returned while the
            // fragment lives; loadFormState then starts the form-state emission observed in
            // onViewCreated.
            viewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(context)).get(SignUpViewModel::class.java)
            viewModel?.loadFormState()
            // First Name
            firstNameTextInputLayout.setFocusChangeListener(this)
            // Every edit pushes the whole current text into the view model, which drives
            // validation and the button's enabled state through the observers.
            firstNameTextInputEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel?.setFirstName(editable.toString())
                }
            })

            // Last Name
            lastNameTextInputLayout.setFocusChangeListener(this)
            lastNameTextInputEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel?.setLastName(editable.toString())
                }
            })

            // Email
            emailTextInputLayout.setFocusChangeListener(this)
            emailTextInputEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel?.setEmail(editable.toString())
                }
            })

            // Password
            passwordTextInputLayout.setFocusChangeListener(this)
            passwordTextInputEditText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel?.setPassword(editable.toString())
                }
            })

            // CheckBox first text
            val checkBoxFirstText = activity.getString(R.string.patron_sign_up_check_box_main_text, appName ?: "")
            inputSubscribeCheckbox.text = checkBoxFirstText
            // CheckBox Seconds text (Layout description)
            val checkBoxDescription = "${inputSubscribeCheckbox.text} ${activity.getString(R.string.patron_sign_up_check_box_sub_text_without_postBox_emoji)}"
            getCheckBoxLayout().contentDescription = checkBoxDescription
            // The listener holds both the activity and this fragment so it can log analytics, swap
            // accessibility labels and forward the choice to the view model.
            inputSubscribeCheckbox.setOnCheckedChangeListener(SubscribeCheckedListener(activity, this))

            if (!activity.isFinishing) {
                // Any scroll hides the soft keyboard; the check above skips attaching it while the
                // activity is finishing.
                scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                    KeyboardUtils.hideKeyboard(this@SignUpFragment.activity)
                })
            }
        }
    }

    /**
     * Ignores null state and null country; a country matching the R.string.ca text gets the
     * Canadian links, and any other value gets the US links.
     */
    private fun handleCountryData(data: SignUpFormState?) {
        if (data != null) {
            val country = data.getCountry()
            if (country != null) {
                when (country) {
                    getString(R.string.ca) -> {
                        privacyLink = getString(R.string.privacy_link)
                        termsLink = getString(R.string.terms_conditions_link)
                    }
                    else -> {
                        privacyLink = getString(R.string.privacy_link_us)
                        termsLink = getString(R.string.terms_conditions_link_us)
                    }
                }
                // Spans are rebuilt only after both links are set, so each click opens the URL for
                // the current country.
                setupPrivacyText()
                // Setting the box fires SubscribeCheckedListener only when the value actually
                // changes, which logs an analytics event and writes the same value back to the
                // view model.
                inputSubscribeCheckbox.isChecked = data.isSubscribed()
            }
        }

    }

    /**
     * Error codes map the same way in both modes: 0 is a missing value, 1 a bad format, and 2
     * clears the field. Helper mode shows the text below the field; the other mode sets it as the
     * layout error. For example, code 1 in helper mode shows the invalid-format helper text. An
     * unlisted code leaves the field as it was.
     */
    private fun showEmailError(data: EmailViewState) {
        if (data.hasError()) {
            val errorCode = data.getErrorCode()
            if (data.isHelperTextMode()) {
                when (errorCode) {
                    0 -> emailTextInputLayout.showHelperText(getString(R.string.mandatory_field))
                    1 -> emailTextInputLayout.showHelperText(getString(R.string.error_invalid_email_format))
                    2 -> resetFieldState(emailTextInputLayout)
                }
            } else {
                when (errorCode) {
                    0 -> emailTextInputLayout.error = getString(R.string.mandatory_field)
                    1 -> emailTextInputLayout.error = getString(R.string.error_invalid_email_format)
                    2 -> resetFieldState(emailTextInputLayout)
                }
            }
        } else {
            resetFieldState(emailTextInputLayout)
        }
    }

    /**
     * The value is a status flag, not a resource id: -1 shows the mandatory-field error, 0 clears
     * it, and any other value leaves the current error in place.
     */
    private fun showFirstNameErrorState(errorResId: Int) {
        when (errorResId) {
            -1 -> firstNameTextInputLayout.error = getString(R.string.mandatory_field)

            0 -> firstNameTextInputLayout.error = null
        }

    }

    /**
     * Same mapping as the first-name field: -1 marks it mandatory, 0 clears it, and other values
     * change nothing.
     */
    private fun showLastNameErrorState(errorResId: Int) {
        when (errorResId) {
            -1 -> lastNameTextInputLayout.error = getString(R.string.mandatory_field)

            0 -> lastNameTextInputLayout.error = null
        }

    }

    private fun showPasswordError(data: PasswordViewState) {

        // Shown up front on every state change, because an error on the layout can hide the end
        // icon.
        passwordTextInputLayout.isEndIconVisible = true
        if (data.hasError()) {
            val errorCode = data.getErrorCode()
            // Codes 0 to 7 each pick a message (0 is mandatory, 1 to 7 are the numbered validation
            // texts) and 8 clears the field. Helper mode shows plain helper text; the other mode
            // goes through showPasswordHelperText, which also recolors it. For example, code 3
            // outside helper mode shows validation text 3 in the recolored style.
            if (data.isHelperTextMode()) {
                when (errorCode) {
                    0 -> passwordTextInputLayout.showHelperText(getString(R.string.mandatory_field))
                    1 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_1))
                    2 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_2))
                    3 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_3))
                    4 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_4))
                    5 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_5))
                    6 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_6))
                    7 -> passwordTextInputLayout.showHelperText(getString(R.string.password_validation_text_7))
                    8 -> resetFieldState(passwordTextInputLayout)
                }
            } else {
                when (errorCode) {
                    0 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.mandatory_field)
                    )
                    1 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_1)
                    )
                    2 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_2)
                    )
                    3 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_3)
                    )
                    4 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_4)
                    )
                    5 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_5)
                    )
                    6 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_6)
                    )
                    7 -> showPasswordHelperText(
                        passwordTextInputLayout, getString(R.string.password_validation_text_7)
                    )
                    8 -> resetFieldState(passwordTextInputLayout)
                }
            }
        } else {
            resetFieldState(passwordTextInputLayout)
        }
    }

    /**
     * Builds the notice as a SpannableString with one clickable, bold privacy span and one terms
     * span, then makes it clickable. Touch-exploration users get whole-view click and long-click
     * handlers instead, because small inline spans are hard to activate.
     */
    private fun setupPrivacyText() {
        val privacy = SpannableString(getString(R.string.patron_sign_up_tc_privacy))
        // The link is parsed when clicked, and the span drops the underline while keeping the link
        // color from super.
        val privacyLinkSpannable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.contentDescription = """${getString(R.string.label_privacy_policy)}"""
                val privacyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink))
                startActivity(privacyIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val termsLinkSpannable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.contentDescription = """${getString(R.string.label_terms_of_service)}"""
                val termsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(termsLink))
                startActivity(termsIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        var startOfPrivacy: Int
        var startOfTerms: Int
        var endOfTermsLink: Int
        // Span boundaries are found by searching the localized string for fixed words. In French
        // the terms span ends where "et la" begins; otherwise it ends a fixed distance after
        // "terms of". A word that is not found gives -1, and that span is skipped.
        if (Locale.getDefault().language.startsWith("fr")) {
            startOfPrivacy = getString(R.string.patron_sign_up_tc_privacy).indexOf("politique")
            startOfTerms = getString(R.string.patron_sign_up_tc_privacy).indexOf("modalit\u00e9s")
            endOfTermsLink = getString(R.string.patron_sign_up_tc_privacy).indexOf("et la")

        } else {
            startOfPrivacy = getString(R.string.patron_sign_up_tc_privacy).indexOf("privacy")
            startOfTerms = getString(R.string.patron_sign_up_tc_privacy).indexOf("terms of")
            endOfTermsLink =  startOfTerms + termsOffset
        }

        if(startOfPrivacy > -1) {
            // The privacy span runs from its first word to the end of the text, so in the English
            // layout it also covers the terms range; the terms span set later on the same range
            // handles taps there.
            privacy.setSpan(privacyLinkSpannable, startOfPrivacy, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            privacy.setSpan(StyleSpan(Typeface.BOLD), startOfPrivacy, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val style = if(!"Boost".equals("RogersEat", true)) Typeface.BOLD else Typeface.NORMAL
            if (startOfTerms > -1 && endOfTermsLink > -1) privacy.setSpan(StyleSpan(style), startOfTerms, endOfTermsLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if(!"Boost".equals("RogersEat", true)) {
            if(startOfTerms >-1 && endOfTermsLink > -1) {
                privacy.setSpan(termsLinkSpannable, startOfTerms, endOfTermsLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textPrivacyNotice.setText(privacy)
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the tap flash.
        textPrivacyNotice.movementMethod = LinkMovementMethod.getInstance()
        textPrivacyNotice.highlightColor = Color.TRANSPARENT
        val resources: Resources = textPrivacyNotice.resources
        // Adds 5dp of extra line spacing, converted to pixels for the current screen density, with
        // a multiplier of 1.
        textPrivacyNotice.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics), 1f)
        try {
            val accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Without touch exploration the spans alone are enough, so the method stops here.
            if (!accessibilityManager.isTouchExplorationEnabled) {
                return
            }
            ViewCompat.setAccessibilityDelegate(textPrivacyNotice, PrivacyNoticeAccessibilityDelegate())
            // Under touch exploration a double-tap opens the terms link and a long press opens the
            // privacy link, which is why the view gets its own accessibility delegate.
            textPrivacyNotice.setOnClickListener {
                val termsIntent = Intent(Intent.ACTION_VIEW, Uri.parse(termsLink))
                startActivity(termsIntent)
            }
            textPrivacyNotice.setOnLongClickListener {
                val privacyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink))
                startActivity(privacyIntent)
                // Returning true reports the long press as consumed.
                true
            }
        } catch (e: NullPointerException) {
            return
        }
    }

    /**
     * The button is changed only while the fragment is added and its activity is not finishing, so
     * late LiveData values after teardown are ignored.
     */
    private fun setSignUpButtonEnabled(enabled: Boolean) {
        activity?.let {
            if (!it.isFinishing && isAdded) {
                signUpButton.isEnabled = enabled
            }
        }
    }

    /**
     * Shows the message as helper text and then passes 2 to setHelperTextColorWith, which sets the
     * helper text color.
     */
    private fun showPasswordHelperText(layout: MaterialTextInputLayout, message: String) {
        layout.showHelperText(message)
        layout.setHelperTextColorWith(2)
    }

    /**
     * A false value does nothing. On true, push registration is started, then the next activity
     * starts and this one finishes, so the async token callbacks finish after the fragment is
     * gone.
     */
    private fun onSignUpSuccess(success: Boolean) {
        activity?.let {
            if(success) {
                val userId = CacheManager.getInstance(MainApplication.getInstance()).getUser()?.id
                Logger.log("userId>>>>>>>$userId")
                // Inside this block "it" is the user id, not the activity; skipped when no cached
                // user or id exists, though navigation still happens.
                userId?.let {
                    // Only for the "Boost" partner is the user id set as the Marketing Cloud
                    // contact key.
                    if (PartnerConfig.isPartner("Boost")) {
                        MarketingCloudSdk.requestSdk(ContactKeyReadyListener(it))
                    }
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener(FcmTokenCompleteListener(it))
                }
                val localStorage = LocalStorage(requireContext())
                val kioskIntent = IntentFactory.createStartIntent(it, null, localStorage)
                it.startActivity(kioskIntent)
                it.finish()
            }
        }

    }

    /**
     * A nested class that holds only the user id, so it keeps no reference to the finished
     * fragment. On failure it logs and stops. On success it gives the token to Marketing Cloud and
     * uploads it to the backend for this user.
     */
    class FcmTokenCompleteListener(private val userId: String) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (!task.isSuccessful) {
                Logger.log("Fetching FCM registration token failed")
                return
            }

            val fcmToken = FCMToken()
            fcmToken.fcmToken = task.result
            // The listener keeps the task and reads its result when the SDK is ready, which can be
            // after this method returns.
            MarketingCloudSdk.requestSdk(PushTokenReadyListener(task))

            val apiClient = MainApplication.getInstance().apiClientInstance
            // The upload is subscribed on the IO scheduler and its result is only logged by
            // FcmTokenUploadCallback.
            apiClient.getApiService().updateFcmToken(userId, fcmToken)
                .subscribeOn(Schedulers.io())
                .subscribe(FcmTokenUploadCallback())
        }
    }

    /**
     * Runs when the Marketing Cloud SDK is ready and passes it the FCM token so it can send push
     * messages.
     */
    class PushTokenReadyListener(private val task: Task<String>) :
        MarketingCloudSdk.WhenReadyListener {
        override fun ready(it: MarketingCloudSdk) {
            it.pushMessageManager.setPushToken(task.result)
        }
    }

    /**
     * Sets the contact key through the registration editor; the change is applied only by
     * commit().
     */
    class ContactKeyReadyListener(private val contactKey: String) : MarketingCloudSdk.WhenReadyListener {

        override fun ready(marketingCloudSdk: MarketingCloudSdk) {
            val registrationManager = marketingCloudSdk.registrationManager
            registrationManager.edit().setContactKey(contactKey).commit()
        }
    }

    class FcmTokenUploadCallback : ApiCallback<ApiResponse<JsonElement>> {
        override fun onSuccess(result: ApiResponse<JsonElement>?) {
            Logger.log(result?.getMessage())
        }
    }

    //region OverridesFunctions

    override fun onAttach(context: Context) {
        // The host must implement SignUpListener; any other host makes attach fail with a
        // RuntimeException.
        super.onAttach(context)
        if (context is SignUpListener) {
            listener = context
        } else {
            throw RuntimeException(
                "$context must implement " +
                        "OnFragmentInteractionListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.patron_signup_fragment_layout, container, false)
        // Views must be bound before setupViews runs, because it uses every @BindView field right
        // away.
        unbinder = ButterKnife.bind(this, view)

        setupViews()
        return view
    }

    override fun onDestroy() {
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder?.unbind()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The name fields get the inverted flag, meaning focus was lost, while email and password get
     * the raw focus state. Events from other view ids are ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        viewModel?.let { viewModel ->
            when(v.id) {
                R.id.textInputEditText_first_name -> viewModel.onFirstNameFocusLost(!hasFocus)
                R.id.textInputEditText_last_name -> viewModel.onLastNameFocusLost(!hasFocus)
                R.id.textInputEditText_email_address -> viewModel.onEmailFocusChanged(hasFocus)
                R.id.textInputEditText_password -> viewModel.onPasswordFocusChanged(hasFocus)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back is consumed only on key-up, which returns to the landing fragment; key-down returns
        // false so the release still arrives. The view must hold focus to receive keys, hence the
        // focus request above.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    activity?.let {
                        (it as LandingActivity).showFragment(LandingFragment())
                    }
                    return@setOnKeyListener true
                }
            }
            false
        }

        // All observers use viewLifecycleOwner, so they stop with this view and are registered
        // again for a new view without stacking up.
        viewModel?.let {
            it.getFormState().observe(viewLifecycleOwner, Observer {data ->
                handleCountryData(data)
            })
            it.getFirstNameErrorState().observe(viewLifecycleOwner, Observer { data ->
                showFirstNameErrorState(data)
            })
            it.getLastNameErrorState().observe(viewLifecycleOwner, Observer { data ->
                showLastNameErrorState(data)
            })
            it.getEmailAddressViewState().observe(viewLifecycleOwner, Observer {data ->
                showEmailError(data)
            })
            it.getPasswordViewState().observe(viewLifecycleOwner, Observer {data -> showPasswordError(data) })
            it.getErrorDialogState().observe(viewLifecycleOwner, Observer {data -> showErrorDialog(data) })
            it.getSignUpSuccess().observe(viewLifecycleOwner, Observer {data -> onSignUpSuccess(data) })
            it.getButtonIsEnabled().observe(viewLifecycleOwner, Observer {data -> setSignUpButtonEnabled(data) })
        }
    }
    //endregion

    @OnClick(R.id.button_create_account)
    fun onCreateAccountClicked() {
        // The view model decides whether to sign up and reports back through the observers;
        // analytics is recorded no matter what happens.
        releaseViewModel()
        context?.let {
            AnalyticsTracker.getInstance(it).track(CreateAccountClickEvent)
        }
    }

    @OnClick(R.id.btn_signIn)
    fun signInClick() {
        // Sign-in navigation is left to the host activity through the listener set in onAttach.
        listener?.onSignInClick()
        context?.let {
            AnalyticsTracker.getInstance(it).track(SignInClickEvent)
        }
    }

    /**
     * A nested class that reaches the fragment through the reference it holds. After each change
     * the layout's accessibility action names the opposite choice: "unselect" when checked and
     * "select" when unchecked.
     */
    class SubscribeCheckedListener(private val activity: FragmentActivity, private val fragment: SignUpFragment): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                fragment.context?.let {
                    AnalyticsTracker.getInstance(it).track(SubscribeCheckedEvent)
                    ViewCompat.setAccessibilityDelegate(
                        fragment.getCheckBoxLayout(), ActionAccessibilityDelegate(
                            activity.getString(
                                R.string.label_unselect
                            )
                        )
                    )
                }

            } else {
                fragment.context?.let {
                    AnalyticsTracker.getInstance(it).track(SubscribeUncheckedEvent)
                    ViewCompat.setAccessibilityDelegate(
                        fragment.getCheckBoxLayout(), ActionAccessibilityDelegate(
                            activity.getString(
                                R.string.label_select
                            )
                        )
                    )
                }

            }

            // This runs even when the fragment has no context, so the view model always gets the
            // new value.
            fragment.viewModel?.setSubscribeToPromotions(isChecked)
        }

    }
}
