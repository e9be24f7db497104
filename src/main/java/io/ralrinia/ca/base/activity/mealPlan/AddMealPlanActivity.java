/*
 * Hosts the add meal plan screen by inflating the payment method layout and adding an
 * AddMealPlanFragment on a fresh start only.
 */
package io.ralrinia.ca.base.activity.mealPlan;

import android.os.Bundle;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.fragment.mealplan.addmealplan.AddMealPlanFragment;

import unnamed.BaseActivity;

public class AddMealPlanActivity extends BaseActivity {

    public static String withoutCardTypeKey = "ISWITHOUTCARDTYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_method);
        // A non-null saved state means the activity is being recreated, so skipping addFragment
        // avoids stacking a second fragment.
        if (savedInstanceState == null) addFragment(new AddMealPlanFragment());
    }
}
