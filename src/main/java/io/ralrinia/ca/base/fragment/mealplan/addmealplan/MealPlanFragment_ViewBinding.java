/*
 * Connects the meal plan list screen's recycler, blank-state image, add button, no-cards text and
 * toolbar to MealPlanFragment's fields, and unbind sets them back to null. Each view is looked up
 * by id in the inflated layout, and unbind is allowed once per binding.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.ViewBasketWidget;

public final class MealPlanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  public MealPlanFragment target;

  public MealPlanFragment_ViewBinding(MealPlanFragment target, View source) {
    this.target = target;

    // Each lookup requires its id in the source layout and casts the view to the given class,
    // failing at construction if either does not match.
    target.mealPlanRecycler = Utils.findRequiredViewAsType(source, R.id.mealPlan_recycler, "field 'mealPlanRecycler'", RecyclerView.class);
    target.mealPlanImg = Utils.findRequiredViewAsType(source, R.id.mealplan_img_blank, "field 'mealPlanImg'", AppCompatImageView.class);
    target.mealPlanAdd = Utils.findRequiredViewAsType(source, R.id.mealplan_add, "field 'mealPlanAdd'", ViewBasketWidget.class);
    target.mealPlanNoCards = Utils.findRequiredViewAsType(source, R.id.mealplan_no_cards, "field 'mealPlanNoCards'", AppCompatTextView.class);
    target.mealPlantToolbar = Utils.findRequiredViewAsType(source, R.id.mealplan_toolbar, "field 'mealPlantToolbar'", CompassToolBarBackPressWidget.class);
  }

  @Override
  public void unbind() {
    MealPlanFragment target = this.target;
    // After the first unbind the target is null, so any further call stops here with an exception
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mealPlanRecycler = null;
    target.mealPlanImg = null;
    target.mealPlanAdd = null;
    target.mealPlanNoCards = null;
    target.mealPlantToolbar = null;
  }
}
