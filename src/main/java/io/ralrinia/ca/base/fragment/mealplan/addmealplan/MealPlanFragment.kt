/*
 * Shows the user's stored meal plan tenders in a list and sends them on to the add, detail,
 * verification and delete flows. setupView builds the presenter. Each resume then asks it to
 * reload the tenders and the meal plan auth. onMealPlansLoaded caches that auth, fills the list or
 * shows the empty state, and finishes any add request that arrived before the auth existed.
 * launchAddMealPlan reads the first configured meal plan's type to choose which auth payload goes
 * to the add screen. Every interface callback override ignores calls made while the fragment is
 * not added.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.compass_canada.boost.R
import io.ralrinia.ca.base.activity.mealPlan.AddMealPlanActivity
import io.ralrinia.ca.base.activity.mealPlan.MealPlanActivity
import io.ralrinia.ca.base.activity.mealPlan.VerifiyAddMealPlanActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanAuth
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import io.ralrinia.compasswidget.utils.ToastUtils
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget
import io.ralrinia.compasswidget.views.ViewBasketWidget
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import unnamed.AddCardPresenter
import unnamed.AddCardPresenterImpl
import unnamed.AddCardPresenterView
import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.LocalStorage as BasketManager
import unnamed.CompassViewModelFactory
import androidx.core.content.ContextCompat
import unnamed.LocalStorage
import unnamed.CacheManager
import unnamed.MealPlanAdapter
import unnamed.MealPlanInteractor
import unnamed.MealPlanPresenter
import unnamed.MealPlanPresenterImpl
import unnamed.MealPlanView
import unnamed.MealPlanViewModel

/**
 * Acts as the view for both presenters and as the adapter's row callback, so results from loading,
 * adding and deleting all arrive here.
 */
class MealPlanFragment : BaseFragment(), MealPlanView,
    AddCardPresenterView,
    MealPlanAdapter.AddCardCallback {

    /**
     * Bound by ButterKnife in onCreateView, so none of these views can be touched before that
     * call.
     */
    @BindView(R.id.mealplan_add)
    lateinit var mealPlanAdd: ViewBasketWidget

    @BindView(R.id.mealplan_img_blank)
    lateinit var mealPlanImg: AppCompatImageView

    @BindView(R.id.mealplan_no_cards)
    lateinit var mealPlanNoCards: AppCompatTextView

    @BindView(R.id.mealPlan_recycler)
    lateinit var mealPlanRecycler: RecyclerView

    @BindView(R.id.mealplan_toolbar)
    lateinit var mealPlantToolbar: CompassToolBarBackPressWidget

    lateinit var unbinder: Unbinder

    /**
     * Scoped to the host activity, so the view model and its data outlive this fragment's view.
     */
    private val viewModel by activityViewModels<MealPlanViewModel> {
        CompassViewModelFactory.instance(
            context
        )
    }
    /**
     * Hands the same view model to the presenter through the interactor interface it expects.
     */
    private val mealPlanViewModel: MealPlanInteractor
        get() = viewModel

    /**
     * Lazy because requireContext throws before the fragment is attached.
     */
    private val basketManager: BasketManager by lazy { LocalStorage(requireContext()) }

    var mealPlanAdapter: MealPlanAdapter? = null
    /**
     * Replaced by every onMealPlansLoaded call. It stays null until the first load finishes, and
     * while it is null the add button defers launching.
     */
    var mealPlanAuth: MealPlanAuth? = null

    // Set when "add" is pressed before the meal plan auth has loaded; the add screen opens once it arrives.
    var pendingAddMealPlan: Boolean = false

    /**
     * Created in setupView, so resume, delete confirmation and the add button all depend on
     * onCreateView having run first.
     */
    lateinit var mealPlanPresenter: MealPlanPresenter

    override fun onAddCardFailed() {
        if (isAdded) {
            (requireActivity() as BaseActivity).showAddCardError()
        }
    }

    /**
     * Ignores err and body and shows the same generic message for every payment failure.
     */
    override fun showPaymentError(err: String, body: String) {
        if (isAdded) {
            (requireActivity() as BaseActivity).showErrorDialog(
                getString(R.string.oops),
                getString(R.string.str_payment_method_can_not_load)
            )
        }
    }

    fun setupView(view: View) {
        mealPlanAdd.visibility = View.VISIBLE
        mealPlanAdd.setViewBasket(getString(R.string.add_meal_plan_title))
        mealPlanNoCards.text = getString(R.string.no_campus_card_have_been_added)
        // Falls back to an empty string when no meal plan is configured, and an empty type matches
        // no payload branch in launchAddMealPlan.
        val mealPlanType = MainApplication.getCacheManager().publicConfig?.mealplan?.firstOrNull()?.type ?: ""
        mealPlanAdd.onViewBasket(object : ViewBasketWidget.BasketClick {
            // Logged-out users get the add-card error. If the auth has not loaded yet, a reload is
            // started and onMealPlansLoaded opens the add screen when it returns.
            override fun onViewBasket() {
                pendingAddMealPlan = false
                if (!CacheManager.getInstance(MainApplication.getInstance()).isLoggedIn) {
                    onAddCardFailed()
                    return
                }
                if (mealPlanAuth == null) {
                    pendingAddMealPlan = true
                    mealPlanPresenter.loadMealPlans()
                    return
                }
                launchAddMealPlan(mealPlanType)
            }
        })
        mealPlantToolbar.setUpToolbarWithBackIconAndTitle(
            ContextCompat.getDrawable(view.context, R.drawable.ic_back_arrow),
            getString(R.string.str_payment_campus_card)
        )
        mealPlantToolbar.onClickBackToolBar(object :
            CompassToolBarBackPressWidget.ToolbarBackClickInterface {
            override fun onToolbarClick() {
                requireActivity().finish()
            }

        })
        // Must exist before onResume calls loadMealPlans.
        mealPlanPresenter = MealPlanPresenterImpl(this, mealPlanViewModel)
        // Local to this call, so it serves only the add triggered by the verification return
        // below; its results come back through AddCardPresenterView.
        var addCardPresenter: AddCardPresenter = AddCardPresenterImpl(this)
        // The "programName" extra marks a return from the verification flow. The extra is removed
        // once handled, so recreating the view does not repeat this block.
        if (requireActivity().intent != null && requireActivity().intent.getStringExtra("programName") != null) {
            var requiresVerification =
                requireActivity().intent.getBooleanExtra("requiresVerification", false)
            var studentEmail: String? = requireActivity().intent.getStringExtra("studentEmail")
            var programName: String? = requireActivity().intent.getStringExtra("programName")
            requireActivity().intent.removeExtra("programName")
            // When no further verification is needed, a dialog naming the program and email is
            // shown, the card may be added for the first configured meal plan, and the cached
            // config is refreshed.
            if (!requiresVerification) {
                CompassButtonDialog(
                    requireActivity(),
                    getString(R.string.almost_there),
                    getString(R.string.verify_program_name, "" + programName, studentEmail),
                    getString(R.string.dialog_okay),
                    "",
                    object :
                        DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Do nothing
                        }
                    }).showDialog()
                // One plan type skips the add-card request here, but still gets the dialog and the
                // refresh.
                if (!mealPlanType.equals(
                        "HEARTLAND",
                        ignoreCase = true
                    )
                ) {
                    addCardPresenter.addCard(
                        MainApplication.getCacheManager().publicConfig.mealplan[0].id,
                        studentEmail
                    )
                }
                MainApplication.getCacheManager().refresh()

            }


        }

    }

    /**
     * Does nothing when no meal plan is configured or the context is gone. The first branch
     * attaches the auth's webview data and the second attaches its direct data. If the matching
     * payload is null, the screen opens with neither extra.
     */
    fun launchAddMealPlan(type: String) {
        if (MainApplication.getCacheManager().publicConfig
                .mealplan != null && MainApplication.getCacheManager().publicConfig
                .mealplan.size > 0 && context != null
        ) {
            val intent: Intent = Intent(context, AddMealPlanActivity::class.java)
            intent.putExtra("fromCart", false)
            intent.putExtra(AddMealPlanActivity.withoutCardTypeKey, false)
            // Regex.matches must match the whole string, so this branch takes any type that begins
            // with the literal prefix, whatever follows it. The other comparisons ignore case, so
            // a lower-case spelling of a listed type still matches.
            if ((type.matches(Regex("ITC(.*)"))
                        || type.equals("CBORD", ignoreCase = true)) && mealPlanAuth?.webview != null
            ) {
                intent.putExtra("mealPlanDetails", mealPlanAuth?.webview)

            } else if ((type.equals(
                    "BLACKBOARD",
                    ignoreCase = true
                ) || type.equals(
                    "HEARTLAND",
                    ignoreCase = true
                ) || type.equals(
                    "CBORD DIRECT",
                    ignoreCase = true
                ) || type.equals(
                    "ATRIUM",
                    ignoreCase = true
                )) && mealPlanAuth?.direct != null
            ) {
                intent.putExtra("directMealPlanDetails", mealPlanAuth?.direct)
            }

            startActivity(intent)
        }
    }

    /**
     * A tender whose validated flag is true opens the detail screen. Otherwise a tender with a
     * non-empty name opens the verification screen with the email. A null tender, or one with an
     * empty name, does nothing.
     */
    override fun onTenderResult(tender: Tender?, email: String?) {
        if (isAdded && tender?.`is`()?.validated != null && tender?.`is`()?.validated == true) {
            var intent: Intent = Intent(requireActivity(), MealPlanActivity::class.java)
            var location = basketManager.getCurrentLocation()
            var schoolDescription = location?.name
            // Concatenating with an empty string turns a null balance or school name into the text
            // "null".
            intent.putExtra("mealPlanBalaceKey", "" + tender?.balance)
            intent.putExtra("SchoolDescription", "" + schoolDescription)
            intent.putExtra(
                "ProgramName",
                MainApplication.getCacheManager().publicConfig.mealplan[0].name
            )
            intent.putExtra("DisplayNumber", tender?.name)
            intent.putExtra("isNewCbordMealPlanAdded", false)
            intent.putExtra("cardTypeKey", tender?.name)
            requireActivity().startActivity(intent)
        } else if (isAdded && !TextUtils.isEmpty(tender?.name)) {
            var intent = Intent(requireActivity(), VerifiyAddMealPlanActivity::class.java)
            intent.putExtra("confirmation email", email)
            intent.putExtra("ProgramName", tender?.name)
            requireActivity().startActivity(intent)
        }

    }

    override fun confirmDelete(tender: Tender?) {
        if (isAdded) {

            // Shows a confirm dialog whose button handler performs the deletion; the result comes
            // back through onTenderDeleted.
            var dialog = CompassButtonDialog(
                requireActivity(),
                getString(R.string.delete_title),
                getString(R.string.delete_message, tender?.name),
                getString(R.string.delete),
                getString(R.string.cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // The positive button deletes against the first configured meal plan's id
                        // and then dismisses, and the negative button only dismisses. Any other
                        // button value leaves the dialog open.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mealPlanPresenter.deleteTender(
                                MainApplication.getCacheManager().publicConfig.mealplan[0].id,
                                tender
                            )
                            dialog.dismiss()
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss()
                        }
                    }

                })
            dialog.showDialog()
        }
    }


    override fun onEmailSent() {
        if (isAdded) {
            ToastUtils.showToast(
                requireActivity(),
                getString(R.string.str_email_sent)
            )
        }
    }

    /**
     * The auth is stored even when no tenders come back, so a pending or later add can still
     * launch. The list appears only when tenders are non-empty and the auth is non-null. For
     * example, three tenders with a null auth still show the empty state.
     */
    override fun onMealPlansLoaded(tenders: List<Tender>?, mealPlanAuth: MealPlanAuth?) {
        if (isAdded && context != null) {
            this.mealPlanAuth = mealPlanAuth
            if (tenders != null && tenders.isNotEmpty() && mealPlanAuth != null) {
                mealPlanRecycler.visibility = View.VISIBLE
                // A fresh adapter is built on every load, passing the direct auth's user email,
                // which may be null.
                mealPlanAdapter = MealPlanAdapter(tenders, mealPlanAuth.direct?.userEmail, this)
                mealPlanRecycler.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // The count check stops each reload from stacking another divider on the same
                // recycler.
                if (mealPlanRecycler.itemDecorationCount == 0) mealPlanRecycler.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        LinearLayoutManager.VERTICAL
                    )
                )
                mealPlanRecycler.adapter = mealPlanAdapter
                mealPlanNoCards.visibility = View.GONE
                mealPlanImg.visibility = View.GONE

            } else {
                mealPlanRecycler.visibility = View.GONE
                mealPlanImg.visibility = View.VISIBLE
                mealPlanNoCards.visibility = View.VISIBLE
            }
            // Completes an add deferred by the add button. The flag is cleared before launching so
            // that a later load cannot open the screen a second time.
            if (pendingAddMealPlan) {
                pendingAddMealPlan = false
                var mealPlanType: String = MainApplication.getCacheManager().publicConfig?.mealplan?.firstOrNull()?.type ?: ""
                launchAddMealPlan(mealPlanType)
            }
        }
    }

    override fun onTenderDeleted(tenderName: String?) {
        if (isAdded) {
            ToastUtils.showToast(
                requireActivity(),
                getString(R.string.tender_deleted, tenderName)
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // ButterKnife binding must come before setupView, which writes to the bound views.
        val rootView = inflater.inflate(R.layout.fragment_mealplan, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        setupView(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ButterKnife view bindings.
        unbinder.unbind()
    }

    override fun onPause() {
        super.onPause()
        // Drops the adapter while paused; the reload started in onResume builds a new one.
        mealPlanAdapter = null
        mealPlanRecycler.adapter = null
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            // Reloading on every resume also refreshes the list after returning from the add,
            // detail or verification screens.
            mealPlanPresenter.loadMealPlans()
        }
    }

}
