/*
 * Wires an AddPaymentMethodFragment's toolbar and two buttons to views looked up in an inflated
 * layout, and clears those references again on unbind.
 */
package io.ralrinia.ca.base.fragment.mealplan.addpaymentmethod;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

public final class AddPaymentMethodFragment_ViewBinding implements Unbinder {
  public AddPaymentMethodFragment target;

  /**
   * Each lookup fails if the layout lacks the id or the view has another type; the quoted string
   * names the field in that error.
   */
  public AddPaymentMethodFragment_ViewBinding(AddPaymentMethodFragment target, View source) {
    this.target = target;

    target.addPaymentMethodToolbar = Utils.findRequiredViewAsType(source, R.id.add_payment_method_toolbar, "field 'addPaymentMethodToolbar'", CompassToolBarBackPressWidget.class);
    target.buttonAddMealPlan = Utils.findRequiredViewAsType(source, R.id.button_add_meal_plan, "field 'buttonAddMealPlan'", AppCompatButton.class);
    target.buttonAddCreditCard = Utils.findRequiredViewAsType(source, R.id.button_add_credit_card, "field 'buttonAddCreditCard'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AddPaymentMethodFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this instance unusable for any later unbind.
    this.target = null;

    target.addPaymentMethodToolbar = null;
    target.buttonAddMealPlan = null;
    target.buttonAddCreditCard = null;
  }
}
