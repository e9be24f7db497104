/*
 * Hosts the meal equivalency screen and acts as the view for the toolbar, the bottom button box
 * and the meal equivalency presenters. onCreate inflates the binding and then calls
 * setUpPresenters, which wires the toolbar, the bottom button and the recycler view. It then
 * builds each presenter around the same three view models, the epoxy controller and a string
 * resolver. The view models come from a shared factory and are scoped to this activity. Presenters
 * report back through the view methods here: messages, loading state, the finishing dialog and
 * bottom button state.
 */
package io.ralrinia.ca.base.patron.equivalency

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import io.ralrinia.ca.base.adapter.equivalency.EquivalencyEpoxyController
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import com.compass_canada.boost.R
import unnamed.BaseActivity
import unnamed.BottomButtonBoxPresenter
import unnamed.BottomButtonBoxState
import unnamed.BottomButtonBoxView
import unnamed.CompassViewModelFactory
import unnamed.ContextStringResolver
import unnamed.CostBreakdownModel
import unnamed.CostBreakdownViewModel
import unnamed.EpoxyContext
import unnamed.MealEquivalencyModel
import unnamed.MealEquivalencyView
import unnamed.MealEquivalencyViewModel
import unnamed.OrderItemsModel
import unnamed.OrderItemsViewModel
import unnamed.PatronActivityMealEquivalencyBinding
import unnamed.ProgressDialogHelper
import unnamed.ProgressPresenter
import unnamed.ToolbarPresenter
import unnamed.ToolbarView

class MealEquivalencyActivity : BaseActivity(), BottomButtonBoxView, MealEquivalencyView, ToolbarView {

    private lateinit var binding: PatronActivityMealEquivalencyBinding

    private lateinit var toolbarPresenter: ToolbarPresenter
    private lateinit var bottomButtonBoxPresenter: BottomButtonBoxPresenter

    /**
     * Created lazily on first access through the factory built from the application context, so
     * every presenter handed this property shares one view model instance.
     */
    private val model: MealEquivalencyModel by viewModels<MealEquivalencyViewModel> {
        CompassViewModelFactory.getInstance(MainApplication.getInstance().applicationContext)
    }

    private val orderItemsModel: OrderItemsModel by viewModels<OrderItemsViewModel> {
        CompassViewModelFactory.getInstance(MainApplication.getInstance().applicationContext)
    }

    private val costBreakdownModel: CostBreakdownModel by viewModels<CostBreakdownViewModel> {
        CompassViewModelFactory.getInstance(MainApplication.getInstance().applicationContext)
    }

    private lateinit var equivalencyEpoxyController: EquivalencyEpoxyController

    private val progressPresenter: ProgressPresenter by lazy { ProgressPresenter(this) }

    private val progressDialog: ProgressDialogHelper by lazy { ProgressDialogHelper(this) }

    /**
     * When itemName is non-null it fills the resource's format argument; either way the text is
     * posted to the application as a one-element array.
     */
    override fun showMessage(resId: Int, itemName: String?) {
        if (itemName != null) {
            MainApplication.getInstance()
                    .postMessages(
                            arrayOf(getString(resId, itemName))
                    )
        } else {
            MainApplication.getInstance()
                    .postMessages(
                            arrayOf(getString(resId))
                    )
        }
    }

    /**
     * The progress presenter is updated and refreshed on every call, but the dialog helper is made
     * non-cancelable only when showing, and is created lazily on that first use.
     */
    override fun showLoading(show: Boolean) {
        progressPresenter.setShowing(show)
        if (show) {
            progressDialog.setCancelable(false)
        }
        progressPresenter.refresh()
    }

    override fun close() = finish()

    override fun hideLoading() {
        MainApplication.getInstance()
                .hideLoadingOverlay()
    }

    /**
     * A null prefix or postfix becomes an empty string for the title and first content format
     * arguments. The positive button sets RESULT_FIRST_USER and finishes; any other button leaves
     * the dialog's outcome as a no-op.
     */
    override fun showFinishingDialog(titleId: Int, content1Id: Int, content2Id: Int, prefix: String?, postfix: String?) {
        val dialog = CompassButtonDialog(this,
                getString(titleId, prefix ?: ""),
                getString(content1Id, postfix ?: ""),
                getString(content2Id),
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            setResult(RESULT_FIRST_USER)
                            finish()
                        }
                        else -> {
                            /* no-op */
                        }
                    }
                })
        // Not cancelable, so the user must press a button to dismiss it.
        dialog.setCancelable(false)
        // Skips showing a dialog on an activity that is already finishing.
        if (!isFinishing) {
            dialog.showDialog()
        }
    }

    /**
     * The binding must be inflated before setUpPresenters, which reads its views and hands this
     * activity to the presenters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PatronActivityMealEquivalencyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpPresenters()
    }

    /**
     * Renders the bottom box from presenter state; a disabled button is dimmed to half alpha and
     * also stops taking clicks.
     */
    override fun handleStateFor(state: BottomButtonBoxState) {

        with(binding) {
            /* Bottom button box */
            with(txtRemainingTotal) { text = state.remainingTotal }
            with(txtRemainingTotalItemPrice) { text = state.remainingTotalItemPrice }

            with(bottomButton) {
                alpha = if (state.buttonState.enabled) 1.0F else 0.5F
                isEnabled = state.buttonState.enabled
                text = state.buttonState.text
            }
        }
    }

    fun setUpPresenters() {

        with(binding) {

            /* Main toolbar */
            with(toolbar) {
                setTitleAlpha(0F)
                setAuxiliaryFABVisibility(View.GONE)
                setAuxiliaryFABColorFilter(R.color.colorPrimary)
                setNavigationContentDescription(R.string.label_back)
                // The lambda reads toolbarPresenter only when clicked, so assigning it later in
                // this method is fine.
                setNavigationOnClickListener { toolbarPresenter.closeScreen() }
            }

            /* Bottom button box */
            with(bottomButton) {
                setOnClickListener { bottomButtonBoxPresenter.onButtonClicked() }
            }

            /* The equivalency epoxy controller determines the main RV behavior */
            equivalencyEpoxyController = EquivalencyEpoxyController(EpoxyContext.Companion.of(this@MealEquivalencyActivity))
            with(recyclerView) {
                setController(equivalencyEpoxyController)
            }
        }

        val stringResolver = ContextStringResolver(this)

        toolbarPresenter = MealEquivalencyToolbarPresenter(
                this,
                this,
                this,
                model)

        // These presenters are not stored in fields; the eligible items presenter registers itself
        // as a lifecycle observer of this activity in its own init.
        MealEquivalencyHeaderPresenterImpl(
                equivalencyEpoxyController,
                model,
                this)

        MealEquivalencyEligibleItemsPresenter(
                this,
                orderItemsModel,
                costBreakdownModel,
                model,
                equivalencyEpoxyController,
                stringResolver)


        MealEquivalencyStepperPresenter(
                this,
                model,
                equivalencyEpoxyController,
                stringResolver)

        // Assigned last; the bottom button listener set above calls it only on click.
        bottomButtonBoxPresenter = BottomButtonBoxPresenterImpl(
                this,
                this,
                model,
                this,
                stringResolver)
    }
}
