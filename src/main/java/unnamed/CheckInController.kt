package unnamed

import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard

/** The check-in screen as CheckInPresenter drives it. */
interface CheckInController : SuccessController {
    fun showLoading()

    fun hideLoading()

    /** [state] 1: checked in, 2: failed; the screen settles after [timeoutMs], retry after [retryDelayMs]. */
    fun setState(state: Int, timeoutMs: Long, retryDelayMs: Long)

    /** The payment methods loaded. */
    fun showSuccess(data: MealPlanWithPaymentCard?)

    fun showError(error: ErrorMessage)

    fun clearScreen()

    fun showPaymentItems(items: List<PaymentItemModel>, brandId: String?)

    fun cancelPolling()

    fun showCheckInScreen()

    fun showSuccessScreen()

    fun showIdleScreen()

    fun hasConnectionError(): Boolean

    fun startCheckIn()
}
