/*
 * Connects the add-meal-plan screen's views to the matching fields of AddMealPlanFragment and
 * later clears them. The constructor looks up each view by id in the inflated layout and assigns
 * it to the fragment; unbind sets the same fields back to null. Construction must happen first,
 * and unbind can run only once per binding, because a second call throws.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.ViewBasketWidget;
import io.ralrinia.compasswidget.views.input.CompassInput;

public class AddMealPlanFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null here means the bindings were
   * already cleared.
   */
  public AddMealPlanFragment target;

  /**
   * The source must contain every id below, because a required lookup fails on an absent view; the
   * quoted field name is used in that failure message.
   */
  public AddMealPlanFragment_ViewBinding(AddMealPlanFragment target, View source) {
    this.target = target;

    target.addMealPlanToolbar = Utils.findRequiredViewAsType(source, R.id.add_meal_plan_toolbar, "field 'addMealPlanToolbar'", CompassToolBarBackPressWidget.class);
    target.addMealPlanBtnSave = Utils.findRequiredViewAsType(source, R.id.add_meal_plan_btn_save, "field 'addMealPlanBtnSave'", ViewBasketWidget.class);
    target.mEditSchoolProgramName = Utils.findRequiredViewAsType(source, R.id.edt_school_program_name, "field 'mEditSchoolProgramName'", CompassInput.class);
    target.mEditSchoolEmail = Utils.findRequiredViewAsType(source, R.id.edt_school_email, "field 'mEditSchoolEmail'", CompassInput.class);
    target.mEditStudentID = Utils.findRequiredViewAsType(source, R.id.edt_student_id, "field 'mEditStudentID'", CompassInput.class);
    target.mTextViewEnterCredentials = Utils.findRequiredViewAsType(source, R.id.txtEnterCredentials, "field 'mTextViewEnterCredentials'", AppCompatTextView.class);
    target.withoutCardType_ll = Utils.findRequiredViewAsType(source, R.id.withoutCardType_ll, "field 'withoutCardType_ll'", LinearLayout.class);
    target.withCardType_ll = Utils.findRequiredViewAsType(source, R.id.withCardType_ll, "field 'withCardType_ll'", LinearLayout.class);
    target.payrollDeductName = Utils.findRequiredViewAsType(source, R.id.payrollDeductName, "field 'payrollDeductName'", AppCompatTextView.class);
    target.payrollDeductAddress = Utils.findRequiredViewAsType(source, R.id.payrollDeductAddress, "field 'payrollDeductAddress'", AppCompatTextView.class);
    target.mealplanNoteText = Utils.findRequiredViewAsType(source, R.id.add_meal_plan_note_textview, "field 'mealplanNoteText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local and then nulled, so a repeated unbind finds null and throws
    // instead of clearing twice.
    AddMealPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree once the
    // views are no longer wanted.
    target.addMealPlanToolbar = null;
    target.addMealPlanBtnSave = null;
    target.mEditSchoolProgramName = null;
    target.mEditSchoolEmail = null;
    target.mEditStudentID = null;
    target.mTextViewEnterCredentials = null;
    target.withoutCardType_ll = null;
    target.withCardType_ll = null;
    target.payrollDeductName = null;
    target.payrollDeductAddress = null;
    target.mealplanNoteText = null;
  }
}
