/*
 * Binds the toolbar, confirmation email text and resend button of VerifyAddMealPlanFragment, and
 * routes resend button clicks to its onResendEmailButtonClick; unbind clears the fields and
 * detaches the click listener.
 */
package io.ralrinia.ca.base.fragment.mealplan.verifiyaddmealplan;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

public class VerifyAddMealPlanFragment_ViewBinding implements Unbinder {
  public VerifyAddMealPlanFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  public View resendEmailView;

  public VerifyAddMealPlanFragment_ViewBinding(final VerifyAddMealPlanFragment target, View source) {
    this.target = target;

    View view;
    target.verifiyMealPlanToolbar = Utils.findRequiredViewAsType(source, R.id.verifiy_meal_plan_toolbar, "field 'verifiyMealPlanToolbar'", CompassToolBarBackPressWidget.class);
    target.addMealPlanConfirmationEmail = Utils.findRequiredViewAsType(source, R.id.addMealPlanConfirmationEmail, "field 'addMealPlanConfirmationEmail'", AppCompatTextView.class);
    // The button is looked up once as a plain View so the same reference serves both the field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.btn_resend_email, "field 'mButtonResendemail' and method 'onResendEmailButtonClick'");
    target.mButtonResendemail = Utils.castView(view, R.id.btn_resend_email, "field 'mButtonResendemail'", AppCompatButton.class);
    resendEmailView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap
    // sends one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendEmailButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyAddMealPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifiyMealPlanToolbar = null;
    target.addMealPlanConfirmationEmail = null;
    target.mButtonResendemail = null;

    // Removing the listener stops a later click from calling into a fragment whose views are
    // already cleared.
    resendEmailView.setOnClickListener(null);
    resendEmailView = null;
  }
}
