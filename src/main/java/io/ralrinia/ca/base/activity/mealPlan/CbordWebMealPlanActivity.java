/*
 * Hosts the CBord web meal plan screen by inflating its layout and adding an
 * AddCbordWebMealPlanFragment on a fresh start only.
 */
package io.ralrinia.ca.base.activity.mealPlan;

import android.os.Bundle;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.fragment.mealplan.addmealplan.AddCbordWebMealPlanFragment;

import unnamed.BaseActivity;

/**
 * Activity for CBordWebMealPlan screen
 **/
public class CbordWebMealPlanActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbord_web_program);

        // Skipped when saved state exists, so recreation does not add a second fragment.
        if (savedInstanceState == null) addFragment(new AddCbordWebMealPlanFragment());
    }
}
