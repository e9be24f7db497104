/*
 * Binds the web view and the toolbar of AddCbordWebMealPlanFragment's layout to its fields by id,
 * and clears them again in unbind(). Each lookup is required and type-checked, so a missing or
 * mistyped view fails at bind time. A second unbind throws, because the first call drops the
 * target reference.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

public class AddCbordWebMealPlanFragment_ViewBinding implements Unbinder {
  public AddCbordWebMealPlanFragment target;

  public AddCbordWebMealPlanFragment_ViewBinding(AddCbordWebMealPlanFragment target, View source) {
    this.target = target;

    target.cboardWebView = Utils.findRequiredViewAsType(source, R.id.cboard_webview, "field 'cboardWebView'", WebView.class);
    target.addCbordWebMealPlanToolbar = Utils.findRequiredViewAsType(source, R.id.add_cbord_web_meal_plan_toolbar, "field 'addCbordWebMealPlanToolbar'", CompassToolBarBackPressWidget.class);
  }

  @Override
  public void unbind() {
    AddCbordWebMealPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cboardWebView = null;
    target.addCbordWebMealPlanToolbar = null;
  }
}
