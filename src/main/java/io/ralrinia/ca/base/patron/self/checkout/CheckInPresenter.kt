/*
 * Drives a self check-in screen by turning payment data, a typed card number and the check-in
 * result into calls on the controller. The payment model's state feeds mealPlanObserver. The
 * check-in model's card number feeds cardNumberObserver, which submits it and then watches the
 * result through checkInObserver. A card is only submitted after payment data has loaded
 * successfully and onCardSubmitted has filled paymentItems. Every screen change goes through
 * currentScreen, whose delegate records the prior screen so that a reset can return to it on
 * resume.
 */
package io.ralrinia.ca.base.patron.self.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.freedompay.FreedomCardList
import io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import java.io.IOException
import kotlin.properties.Delegates
import unnamed.ApiErrorMapper
import unnamed.ApiException
import unnamed.CheckInContract
import unnamed.CheckInController
import unnamed.CheckInModel
import unnamed.ErrorMessage
import unnamed.PaymentModel
import unnamed.PaymentRequest
import unnamed.Resource
import unnamed.ResourceStatus
import unnamed.SuccessModel

class CheckInPresenter(
    private val brand: Brand,
    private val controller: CheckInController,
    private val model: CheckInModel,
    private val successModel: SuccessModel,
    private val paymentModel: PaymentModel
) : CheckInContract {
    /**
     * Payment choices for the user. They are cleared whenever payment data reloads and are
     * refilled only in onCardSubmitted, and a non-empty list is one of the conditions for
     * submitting a card number.
     */
    private val paymentItems = mutableListOf<PaymentItemModel>()
    private val retryDelayMs = 300L
    private val timeoutMs = 500L

    // Screen that was current before the last change of currentScreen
    private var previousScreen: Screen = Screen.CheckoutScreen

    /**
     * The callback runs on every assignment, even of the same value. So restoring previousScreen
     * on resume also overwrites previousScreen with ResetScreen.
     */
    private var currentScreen: Screen by
        Delegates.observable<Screen>(Screen.CheckoutScreen) { _, oldScreen, _ ->
            previousScreen = oldScreen
        }

    private val mealPlanObserver =
        Observer<Resource<MealPlanWithPaymentCard>> {
            when (it?.status) {
                ResourceStatus.SUCCESS -> {
                    // Leaves the spinner up while a check-in request is loading, so a payment
                    // refresh that finishes first does not hide it.
                    if (model.state.value?.status != ResourceStatus.LOADING) {
                        controller.hideLoading()
                    }
                    // Drops the items from the previous load; they return only when
                    // onCardSubmitted runs again.
                    paymentItems.clear()

                    // Build payment list
                    val paymentRequest = PaymentRequest(
                        cartItems = listOf(brand),
                        mealPlanDetails = it.data?.mealPlanDetails,
                        exactCardResponseList = it.data?.exactCardResponseList,
                        freedomCardList = it.data?.freedomCardList,
                        isTestAdded = PaymentRequest.Mode.DISABLE
                    )
                    paymentRequest.execute()

                    controller.showSuccess(it.data)
                }
                ResourceStatus.LOADING -> {
                    controller.showLoading()
                }
                ResourceStatus.ERROR -> {
                    controller.hideLoading()
                    // Both error paths in this class pass 2 here, the check-in success path passes
                    // 1, and all of them pass the shared timeout and retry delay.
                    controller.setState(2, timeoutMs, retryDelayMs)
                    val error = it.error
                    // A network failure is mapped to a message with an OK button, and an API error
                    // shows its own message. Any other error type only hides the spinner.
                    if (error is IOException) {
                        controller.showError(
                            ErrorMessage.create(ApiErrorMapper.map(error, ctaResId = R.string.ok))
                        )
                    } else if (error is ApiException) {
                        controller.showError(
                            ErrorMessage.create(error)
                        )
                    }
                }
                else -> {
                }
            }
        }

    private val checkInObserver = Observer<Resource<CheckInDTO>?> {
        when (it?.status) {
            ResourceStatus.SUCCESS -> {
                controller.hideLoading()
                controller.setState(1, timeoutMs, retryDelayMs)
                // Once pending, later success emissions skip clearing the screen again.
                if (currentScreen != Screen.PendingScreen) {
                    currentScreen = Screen.PendingScreen
                    controller.clearScreen()
                }
                // With null data the screen still goes pending, but the success model is not told
                // anything.
                it.data?.run {
                    successModel.onCheckIn(brand, this)
                }
            }
            ResourceStatus.ERROR -> {
                controller.setState(2, timeoutMs, retryDelayMs)
                controller.hideLoading()
                val error = it.error
                if (error is ApiException) {
                    controller.showError(
                        ErrorMessage.create(error)
                    )
                }
            }
            ResourceStatus.LOADING -> {
                controller.showLoading()
            }
            else -> {
            }
        }
    }

    /**
     * Submits only when no check-in is loading or has succeeded (state null or ERROR), payment
     * state is SUCCESS and paymentItems is not empty. For example, a number arriving while a
     * check-in is LOADING is ignored, and so is one that fails isValidCardNumber.
     */
    private val cardNumberObserver = Observer<String> {
        if (it != null) {
            val modelStatus = model.state.value?.status
            val isModelIdleOrFailed = modelStatus == null || modelStatus == ResourceStatus.ERROR
            val isPaymentSuccess = paymentModel.state.value?.status == ResourceStatus.SUCCESS
            if (isModelIdleOrFailed && isPaymentSuccess && paymentItems.isNotEmpty()) {
                if (model.isValidCardNumber(it)) {
                    // LiveData ignores a repeated observe with the same owner and observer, so
                    // calling this on each submission registers checkInObserver only once.
                    model.state.observe(controller, checkInObserver)
                    model.submitCard(brand.id, it)
                }
            }
        }
    }

    init {
        // Registering here ties the annotated onCreate, onPause and onResume below to the
        // controller's lifecycle, so the payment observer is attached on ON_CREATE.
        controller.lifecycle.addObserver(this)
        model.cardNumber.observe(controller, cardNumberObserver)
    }

    override fun onStart() {
        // ResetScreen makes the next onResume restore the earlier screen and reload payment data.
        currentScreen = Screen.ResetScreen
        controller.showPaymentItems(paymentItems, brand.id)
    }

    override fun onRetry() {
        currentScreen = Screen.ResetScreen
        controller.showPaymentItems(paymentItems, brand.id)
    }

    override fun onCancel() {
        // Polling stops first. SuccessScreen then makes onResume do nothing, and it makes
        // onCardSubmitted show the success screen.
        controller.cancelPolling()
        currentScreen = Screen.SuccessScreen
        controller.showCheckInScreen()
    }

    /**
     * Read by onCardSubmitted to build its payment request; it starts as an empty instance until
     * something assigns it.
     */
    override var mealPlanWithPaymentCard: MealPlanWithPaymentCard = MealPlanWithPaymentCard()

    @Suppress("UsePropertyAccessSyntax")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        paymentModel.state.observe(controller, mealPlanObserver)
    }

    @Suppress("UsePropertyAccessSyntax")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        controller.hideLoading()
    }

    @Suppress("UsePropertyAccessSyntax")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // PendingScreen and SuccessScreen fall into the empty branch, so resuming on them changes
        // nothing.
        when (currentScreen) {
            Screen.CheckoutScreen -> {
                // Refresh payment information unless a request is still loading
                if (paymentModel.state.value?.status != ResourceStatus.LOADING
                    && model.state.value?.status != ResourceStatus.LOADING
                ) {
                    paymentModel.refresh()
                }
                when {
                    // After a lost connection the check-in flow restarts and an error is shown;
                    // otherwise the idle screen appears.
                    controller.hasConnectionError() -> {
                        controller.startCheckIn()
                        controller.showError(LostConnectionError())
                    }
                    else -> controller.showIdleScreen()
                }
            }
            Screen.ResetScreen -> {
                currentScreen = previousScreen // Go back to the screen shown before the reset
                // With the list empty, no card number can be submitted until onCardSubmitted
                // refills it after this refresh.
                paymentItems.clear()
                paymentModel.refresh()
            }
            else -> {
            }
        }
    }

    override fun onCardSubmitted(
        exactCardResponseList: CardResponseList?,
        freedomCardList: FreedomCardList?,
        defaultPayment: PaymentMethod?,
        selectedMeal: Tender?,
        cardTypeData: Datum?,
        encryptedValue: String?,
        cardNumber: String,
        creditCardType: String,
        isCardSaved: Boolean
    ) {
        paymentModel.saveCardNumber(encryptedValue)
        // The list is rebuilt in a fixed order: meal plan tenders first, then the payment methods
        // sorted newest first, then the freedomCardList cards. Any null list is skipped.
        paymentItems.clear()

        exactCardResponseList?.let {
            val mealPlanList = it.mealPlanTenderList
            if (mealPlanList != null)
                paymentItems.addAll(mealPlanList)
            val cardList = it.paymentMethods
            if (cardList != null)
                paymentItems.addAll(cardList.sortedWith(PaymentMethodComparator()))
        }

        freedomCardList?.let {
            val freedomCards = it.data
            if (freedomCards != null)
                paymentItems.addAll(freedomCards)
        }

        // Build payment list
        val paymentRequest = PaymentRequest(
            cartItems = mutableListOf(brand),
            mealPlanDetails = mealPlanWithPaymentCard.mealPlanDetails,
            exactCardResponseList = mealPlanWithPaymentCard.exactCardResponseList,
            freedomCardList = mealPlanWithPaymentCard.freedomCardList,
            isTestAdded = PaymentRequest.Mode.DISABLE
        )
        // The request is built from the mealPlanWithPaymentCard property, not from the card lists
        // passed in, so it reflects whatever was last assigned to that property.
        paymentRequest.execute()

        // Already on the success screen
        if (currentScreen == Screen.SuccessScreen) {
            controller.showSuccessScreen()
        }
    }

    // Orders payment methods by modified date, newest first
    private class PaymentMethodComparator<T> : Comparator<T> {
        /**
         * The arguments are swapped to sort newest first. compareValues ranks a null date below
         * any other, so cards without a date end up last. Each element is cast to PaymentMethod,
         * so this comparator only fits lists of that type.
         */
        override fun compare(o1: T, o2: T): Int = compareValues(
            (o2 as PaymentMethod).date.modifiedDate,
            (o1 as PaymentMethod).date.modifiedDate
        )
    }

    /**
     * Each state is a singleton object, so the comparisons with != and == act on identity.
     */
    sealed class Screen {
        object SuccessScreen : Screen()
        object PendingScreen : Screen()
        object ResetScreen : Screen()
        object CheckoutScreen : Screen()
    }

    class LostConnectionError : ErrorMessage {
        /**
         * The getters read the private ids when called, so it does not matter that those ids are
         * declared further down.
         */
        override val errorTitleId: Int
            get() = titleResId
        override val errorMessageId: Int
            get() = messageResId
        override val errorCTAId: Int
            get() = ctaResId

        private val titleResId = R.string.title_something_went_wrong
        private val messageResId = R.string.message_lost_connection
        private val ctaResId = R.string.ok
    }
}
