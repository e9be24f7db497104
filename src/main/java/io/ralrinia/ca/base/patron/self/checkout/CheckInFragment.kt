/*
 * Runs the check-in step of self checkout as the CheckInController that its presenters drive.
 * onCreate builds a CheckInPresenter from the brand in the activity intent and also creates a
 * CheckInSuccessPresenter. Card numbers from the shared NfcViewModel are forwarded to
 * CheckInViewModel. showSuccess with payment data picks the payment and submits it through the
 * presenter, while showSuccess with a SuccessViewModel fills in the success panel. A main-thread
 * handler shows or hides the retry and skip actions after a delay, and its pending posts are
 * cleared on every state change, on cancelPolling and when the view is destroyed.
 */
package io.ralrinia.ca.base.patron.self.checkout

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import unnamed.BaseActivity
import unnamed.CheckInController
import unnamed.CompassViewModelFactory
import unnamed.ErrorMessage
import unnamed.SuccessViewModel

/**
 * Check-in at a self checkout store: the payment the visit is charged to (the first meal plan
 * tender, else the first saved card), then the user holds their card to the phone; the card read
 * is checked in with the store. Afterwards it shows the outcome; after a failure, retry or skip.
 */
class CheckInFragment : Fragment(), CheckInController {

    /**
     * Set by the host; the retry button first tells the presenter and then calls this hook.
     */
    var onRetry: (() -> Unit)? = null
    var onSkip: (() -> Unit)? = null

    /**
     * Scoped to the activity, so other fragments of the same screen get these same instances, each
     * built by the factory from the context.
     */
    private val checkInViewModel: CheckInViewModel by activityViewModels { CompassViewModelFactory.instance(context) }
    private val selfCheckoutViewModel: SelfCheckoutViewModel by activityViewModels { CompassViewModelFactory.instance(context) }
    private val nfcViewModel: NfcViewModel by activityViewModels { CompassViewModelFactory.instance(context) }

    private var presenter: CheckInPresenter? = null
    /**
     * Bound to the main looper, so the delayed posts change views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * These references are set in onViewCreated and cleared in onDestroyView, so presenter calls
     * that arrive with no view in place do nothing through the safe calls.
     */
    private var prompt: TextView? = null
    private var paymentText: TextView? = null
    private var progress: View? = null
    private var errorText: TextView? = null
    private var actions: View? = null
    private var success: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = requireActivity().intent
        // Prefers the full Brand from the "brandObject" extra; otherwise it builds an empty Brand
        // that holds only the "brand" extra as its id, which may be null.
        val brand = intent.getSerializableExtra("brandObject") as? Brand
            ?: Brand().apply { id = intent.getStringExtra("brand") }
        // The same SelfCheckoutViewModel fills two of the presenter's parameters.
        presenter = CheckInPresenter(brand, this, checkInViewModel, selfCheckoutViewModel, selfCheckoutViewModel)
        CheckInSuccessPresenter(this, selfCheckoutViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_check_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prompt = view.findViewById(R.id.check_in_prompt)
        paymentText = view.findViewById(R.id.check_in_payment)
        progress = view.findViewById(R.id.check_in_progress)
        errorText = view.findViewById(R.id.check_in_error)
        actions = view.findViewById(R.id.check_in_actions)
        success = view.findViewById(R.id.check_in_success)
        view.findViewById<View>(R.id.check_in_retry).setOnClickListener {
            presenter?.onRetry()
            onRetry?.invoke()
        }
        view.findViewById<View>(R.id.check_in_skip).setOnClickListener { onSkip?.invoke() }
        // When the activity was opened for a failed check-in, the error text and the actions are
        // shown straight away.
        if ((activity as? SelfCheckoutView)?.isCheckInError() == true) {
            showErrorText(getString(R.string.check_in_error_message))
        }
        // Tied to the view's lifecycle; LiveData gives a new observer its latest value, so a card
        // read before the view was recreated is passed to onCardRead again.
        nfcViewModel.cardNumber.observe(viewLifecycleOwner) { checkInViewModel.onCardRead(it) }
    }

    override fun onDestroyView() {
        // Drops any pending show or hide of the actions before the references are cleared.
        handler.removeCallbacksAndMessages(null)
        prompt = null
        paymentText = null
        progress = null
        errorText = null
        actions = null
        success = null
        super.onDestroyView()
    }

    private fun showErrorText(message: String) {
        errorText?.text = message
        errorText?.visibility = View.VISIBLE
        actions?.visibility = View.VISIBLE
    }

    override fun showLoading() {
        progress?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progress?.visibility = View.GONE
    }

    /**
     * Any earlier pending post is cancelled first. State 1 hides the actions after timeoutMs, for
     * example after 5000 ms when 5000 is passed, and state 2 shows them after retryDelayMs. Any
     * other state only cancels.
     */
    override fun setState(state: Int, timeoutMs: Long, retryDelayMs: Long) {
        handler.removeCallbacksAndMessages(null)
        when (state) {
            1 -> handler.postDelayed({ actions?.visibility = View.GONE }, timeoutMs)
            2 -> handler.postDelayed({ actions?.visibility = View.VISIBLE }, retryDelayMs)
        }
    }

    override fun showSuccess(data: MealPlanWithPaymentCard?) {
        val presenter = presenter ?: return
        // With no presenter or no data, nothing is recorded or submitted.
        data ?: return
        presenter.mealPlanWithPaymentCard = data
        // A meal plan tender wins, and a saved card is looked up only when there is none; an empty
        // tender list gives null here, so the first card is used.
        val tender: Tender? = data.exactCardResponseList?.mealPlanTenderList?.firstOrNull()
        val card: PaymentMethod? = if (tender == null) data.exactCardResponseList?.paymentMethods?.firstOrNull() else null
        // With neither a tender nor a card, the text says so and nothing is submitted.
        if (tender == null && card == null) {
            paymentText?.text = getString(R.string.check_in_no_payment)
            return
        }
        // The payment key is the tender's id or else the card's token, and last4 and card type are
        // empty strings when paying by tender.
        presenter.onCardSubmitted(
            data.exactCardResponseList,
            data.freedomCardList,
            card,
            tender,
            null,
            tender?.id ?: card?.token,
            card?.last4 ?: "",
            card?.cardType ?: "",
            true
        )
        // Labels the payment with the tender's name, or with the card's last four digits when
        // there is no tender.
        paymentText?.text = getString(R.string.check_in_paying_with, tender?.name ?: card?.last4)
    }

    override fun showError(error: ErrorMessage) {
        // The error appears inline with the actions, and also as a dialog when the activity is a
        // BaseActivity.
        showErrorText(getString(error.errorMessageId))
        (activity as? BaseActivity)?.showErrorDialog(getString(error.errorTitleId), getString(error.errorMessageId))
    }

    override fun clearScreen() {
        errorText?.visibility = View.GONE
        prompt?.visibility = View.GONE
    }

    override fun showPaymentItems(items: List<PaymentItemModel>, brandId: String?) {
        errorText?.visibility = View.GONE
        prompt?.visibility = View.VISIBLE
    }

    override fun cancelPolling() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun showCheckInScreen() {
        success?.visibility = View.GONE
        prompt?.visibility = View.VISIBLE
    }

    override fun showSuccessScreen() {
        prompt?.visibility = View.GONE
        success?.visibility = View.VISIBLE
    }

    override fun showIdleScreen() {
        prompt?.visibility = View.VISIBLE
    }

    /**
     * Reports no error when the connectivity service cannot be reached, and an error when there is
     * no active network or it is not connected; the NetworkInfo API it uses is deprecated, hence
     * the suppression.
     */
    override fun hasConnectionError(): Boolean {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return connectivity.activeNetworkInfo?.isConnected != true
    }

    override fun startCheckIn() {
        prompt?.visibility = View.VISIBLE
    }

    override fun showSuccess(viewModel: SuccessViewModel) {
        // With no view there is nothing to fill, so the call returns early.
        val view = view ?: return
        prompt?.visibility = View.GONE
        errorText?.visibility = View.GONE
        actions?.visibility = View.GONE
        success?.visibility = View.VISIBLE
        // The header string is formatted with the user's name, or with an empty string when the
        // name is null.
        view.findViewById<TextView>(R.id.check_in_success_title).text = getString(viewModel.headerResId, viewModel.name ?: "")
        view.findViewById<TextView>(R.id.check_in_success_message).text = getString(viewModel.messageResId)
        view.findViewById<TextView>(R.id.check_in_success_location).text = viewModel.location
        // Meal plan text takes priority; the card ending is shown only when showCardLogo is set,
        // and otherwise the line is left empty.
        view.findViewById<TextView>(R.id.check_in_success_payment).text = when {
            viewModel.mealPlans != null -> viewModel.mealPlans
            viewModel.showCardLogo -> getString(R.string.check_in_card_ending, viewModel.cardNumber)
            else -> ""
        }
    }
}
