/*
 * Shows a screen with two buttons, one for adding a meal plan and one for adding a credit card,
 * each shown only when the cached config supports it. onCreateView inflates and binds the views,
 * then onViewCreated calls configureViews to set up the toolbar, button visibility and debounced
 * click listeners. The meal plan button opens one of two activities depending on the first meal
 * plan's type.
 */
package io.ralrinia.ca.base.fragment.mealplan.addpaymentmethod

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.compass_canada.boost.R
import io.ralrinia.ca.base.activity.mealPlan.AddMealPlanActivity
import io.ralrinia.ca.base.activity.mealPlan.MealPlanListActivity
import io.ralrinia.ca.base.activity.payment.PaymentActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget
import unnamed.BaseFragment
import io.ralrinia.compasswidget.utils.DebounceOnClickListener as DebouncedClickListener
import androidx.core.content.ContextCompat

class AddPaymentMethodFragment : BaseFragment() {

  @BindView(R.id.add_payment_method_toolbar)
  lateinit var addPaymentMethodToolbar: io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget

  @BindView(R.id.button_add_meal_plan)
  lateinit var buttonAddMealPlan: androidx.appcompat.widget.AppCompatButton

  @BindView(R.id.button_add_credit_card)
  lateinit var buttonAddCreditCard: androidx.appcompat.widget.AppCompatButton

  /**
   * Assigned in onCreateView and released in onDestroy; as a lateinit, reading it before
   * onCreateView runs throws.
   */
  lateinit var unbinder: Unbinder

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_add_payment_method, container, false)
    unbinder = ButterKnife.bind(this, view)
    return view
  }

  override fun onDestroy() {
    super.onDestroy()
    unbinder.unbind()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configureViews()
  }

  /**
   * Uses the bound views, so it must run after ButterKnife.bind in onCreateView.
   */
  fun configureViews() {
    addPaymentMethodToolbar.showToolBar()
    addPaymentMethodToolbar.setToolbarTitle(getString(R.string.manage_payment))
    context?.let {
      addPaymentMethodToolbar.setToolbarBackIcon(ContextCompat.getDrawable(it, R.drawable.ic_back_arrow))
    }
    addPaymentMethodToolbar.onClickBackToolBar(object : CompassToolBarBackPressWidget.ToolbarBackClickInterface {
      override fun onToolbarClick() {
        // Finishes the whole host activity rather than popping only this fragment.
        activity?.finish()
      }
    })

    // check meal plan type
    val config = MainApplication.getCacheManager().publicConfig
    val mealPlanList = config?.mealplan
    val paymentConfig = MainApplication.getCacheManager().paymentConfig
    // The button appears only when the first entry exists and has a type; an empty list, or a
    // first entry with a null type, hides it.
    if (mealPlanList != null && mealPlanList.isNotEmpty() && mealPlanList[0] != null && mealPlanList[0].type != null) {
      buttonAddMealPlan.visibility = View.VISIBLE
      buttonAddMealPlan.text = getString(R.string.str_payment_campus_cards)
    } else {
      buttonAddMealPlan.visibility = View.GONE
    }
    // Comparing with true treats a null config or a null flag as unavailable.
    if (paymentConfig?.isPaymentConfigAvailable == true) {
      buttonAddCreditCard.visibility = View.VISIBLE
    }else{
      buttonAddCreditCard.visibility = View.GONE
    }

    buttonAddMealPlan.setOnClickListener(object : DebouncedClickListener(800) {
      override fun onDebouncedClick(view: View) {
        var intent: Intent

        // mealPlanList was read when the views were configured, so later cache changes are not
        // seen here.
        if (mealPlanList != null) {
          // Uppercasing makes the match case-insensitive: "cbord" becomes "CBORD" and opens
          // MealPlanListActivity with the flag false. A null type stays null through let, falls to
          // else and opens AddMealPlanActivity with the flag true.
          mealPlanList.firstOrNull()?.type?.uppercase().let {
            when (it) {
              "HEARTLAND",
              "BLACKBOARD",
              "ITCSTANDARD",
              "CBORDPAYROLLDEDUCT",
              "ATRIUM",
              "CBORD",
              "ITCDIETARYRESTRICTION",
              "ITCLUNCHBOX",
              "CBORD DIRECT" -> {
                intent = Intent(context, MealPlanListActivity::class.java)
                  .putExtra(AddMealPlanActivity.withoutCardTypeKey, false)
                startActivity(intent)
              }
              else -> {
                intent = Intent(context, AddMealPlanActivity::class.java)
                  .putExtra(AddMealPlanActivity.withoutCardTypeKey, true)
                startActivity(intent)
              }
            }
          }
        }
      }
    })

    buttonAddCreditCard.setOnClickListener(object : DebouncedClickListener(800) {
      override fun onDebouncedClick(view: View) {
        // Visibility depends on isPaymentConfigAvailable, but the click also needs payment to be
        // non-null; otherwise nothing happens.
        if(paymentConfig?.payment != null) {
          val intent = Intent(activity, PaymentActivity::class.java)
          startActivity(intent)
        }
      }
    })
  }
}
