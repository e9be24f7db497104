/*
 * Binds the ITC meal plan layout's one WebView to the fragment's webview_itc field and clears it
 * on unbind; a second unbind throws IllegalStateException.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

public class ITCMealPlanFragment_ViewBinding implements Unbinder {
  public ITCMealPlanFragment target;

  public ITCMealPlanFragment_ViewBinding(ITCMealPlanFragment target, View source) {
    this.target = target;

    // Fails at construction if the layout has no view with this id.
    target.webview_itc = Utils.findRequiredViewAsType(source, R.id.webview_itc, "field 'webview_itc'", WebView.class);
  }

  @Override
  public void unbind() {
    ITCMealPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_itc = null;
  }
}
