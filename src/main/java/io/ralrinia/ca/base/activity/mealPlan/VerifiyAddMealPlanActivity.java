package io.ralrinia.ca.base.activity.mealPlan;

import android.os.Bundle;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.fragment.mealplan.verifiyaddmealplan.VerifyAddMealPlanFragment;

import unnamed.BaseActivity;

public class VerifiyAddMealPlanActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This screen shares the add-payment-method layout with AddMealPlanActivity; only the
        // hosted fragment differs.
        setContentView(R.layout.activity_add_payment_method);
        if (savedInstanceState == null) addFragment(new VerifyAddMealPlanFragment());
    }

    /** The tender is validated: back to the meal plan list, which loads it again. */
    public void onMealPlanVerified()
    {
        finish();
    }
}
