package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.user.Auth
import io.ralrinia.compasswidget.responses.dh2.user.CreateUserRequest
import io.ralrinia.compasswidget.responses.dh2.user.Meta
import io.ralrinia.compasswidget.responses.dh2.user.Name
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import java.util.Locale

/**
 * The sign-up form: keeps what was typed, reports each field's error state as the user moves
 * through the form, and creates the account with the backend. On success the new auth is cached
 * and getSignUpSuccess() reports true; a refused request reports an ErrorDialogState.
 *
 * Name errors: -1 the field is required, 0 no error.
 */
class SignUpViewModel : ViewModel() {

    private var firstName = ""
    private var lastName = ""
    private var email = ""
    private var password = ""
    private var subscribed = false

    private var emailFocused = false
    private var passwordFocused = false
    private var submitting = false

    private val formState = MutableLiveData<SignUpFormState>()
    private val firstNameErrorState = MutableLiveData<Int>()
    private val lastNameErrorState = MutableLiveData<Int>()
    private val emailAddressViewState = MutableLiveData<EmailViewState>()
    private val passwordViewState = MutableLiveData<PasswordViewState>()
    private val errorDialogState = MutableLiveData<ErrorDialogState>()
    private val signUpSuccess = MutableLiveData<Boolean>()
    private val buttonIsEnabled = MutableLiveData(true)

    private val disposables = CompositeDisposable()

    fun getFormState(): LiveData<SignUpFormState> = formState
    fun getFirstNameErrorState(): LiveData<Int> = firstNameErrorState
    fun getLastNameErrorState(): LiveData<Int> = lastNameErrorState
    fun getEmailAddressViewState(): LiveData<EmailViewState> = emailAddressViewState
    fun getPasswordViewState(): LiveData<PasswordViewState> = passwordViewState
    fun getErrorDialogState(): LiveData<ErrorDialogState> = errorDialogState
    fun getSignUpSuccess(): LiveData<Boolean> = signUpSuccess
    fun getButtonIsEnabled(): LiveData<Boolean> = buttonIsEnabled

    /** Publishes the form as kept so far, with the device's country for the legal links. */
    fun loadFormState() {
        formState.value = SignUpFormState(
            firstName, lastName, email, password, subscribed, Locale.getDefault().country
        )
    }

    fun setFirstName(value: String) {
        firstName = value
        if (AccountValidation.isNameValid(value)) firstNameErrorState.value = 0
    }

    fun setLastName(value: String) {
        lastName = value
        if (AccountValidation.isNameValid(value)) lastNameErrorState.value = 0
    }

    fun setEmail(value: String) {
        email = value
        publishEmail(emailFocused)
    }

    fun setPassword(value: String) {
        password = value
        publishPassword(passwordFocused)
    }

    fun setSubscribeToPromotions(subscribe: Boolean) {
        subscribed = subscribe
    }

    fun onFirstNameFocusLost(focusLost: Boolean) {
        if (focusLost) firstNameErrorState.value = nameState(firstName)
    }

    fun onLastNameFocusLost(focusLost: Boolean) {
        if (focusLost) lastNameErrorState.value = nameState(lastName)
    }

    fun onEmailFocusChanged(hasFocus: Boolean) {
        emailFocused = hasFocus
        publishEmail(hasFocus)
    }

    fun onPasswordFocusChanged(hasFocus: Boolean) {
        passwordFocused = hasFocus
        publishPassword(hasFocus)
    }

    /**
     * Checks every field (showing their errors) and, when all are valid, creates the account.
     * A second call while the request runs does nothing.
     */
    fun signUp() {
        if (submitting) return
        firstNameErrorState.value = nameState(firstName)
        lastNameErrorState.value = nameState(lastName)
        publishEmail(false)
        publishPassword(false)
        val valid = AccountValidation.isNameValid(firstName) && AccountValidation.isNameValid(lastName) &&
                AccountValidation.isEmailValid(email) && AccountValidation.isPasswordValid(password)
        if (!valid) return

        submitting = true
        buttonIsEnabled.value = false
        val request = CreateUserRequest()
            .name(Name(firstName.trim(), lastName.trim()))
            .email(email.trim())
            .password(password)
            .meta(Meta(marketingOptIn = subscribed))
        disposables.add(ApiClient.getInstance().createUser(request, object : ApiCallback<Auth> {
            override fun onSuccess(result: Auth) {
                submitting = false
                CacheManager.getInstance(MainApplication.getInstance()).saveAuth(result)
                signUpSuccess.value = true
            }

            override fun onError(error: Throwable) {
                submitting = false
                buttonIsEnabled.value = true
                errorDialogState.value =
                    if (error is ApiException && error.httpStatus == HttpURLConnection.HTTP_CONFLICT) ErrorDialogState.EMAIL_TAKEN
                    else ErrorDialogState.GENERIC
            }
        }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun nameState(value: String): Int = if (AccountValidation.isNameValid(value)) 0 else -1

    /** While the field has focus an empty value shows nothing and other problems show as helper text. */
    private fun publishEmail(helperTextMode: Boolean) {
        val code = AccountValidation.emailErrorCode(email)
        emailAddressViewState.value = when {
            code == EmailViewState.CLEAR -> EmailViewState(false, code, helperTextMode)
            helperTextMode && code == EmailViewState.REQUIRED -> EmailViewState(false, EmailViewState.CLEAR, true)
            else -> EmailViewState(true, code, helperTextMode)
        }
    }

    /** While the field has focus the first unmet rule shows as helper text. */
    private fun publishPassword(helperTextMode: Boolean) {
        val code = AccountValidation.passwordErrorCode(password)
        passwordViewState.value = PasswordViewState(code != AccountValidation.PASSWORD_OK, code, helperTextMode)
    }
}
