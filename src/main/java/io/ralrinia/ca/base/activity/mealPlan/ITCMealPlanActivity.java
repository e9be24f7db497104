/*
 * Hosts the ITC meal plan screen in its fragment; pressing back returns to the add payment method
 * screen instead of just closing.
 */
package io.ralrinia.ca.base.activity.mealPlan;

import android.content.Intent;
import android.os.Bundle;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.fragment.mealplan.addmealplan.ITCMealPlanFragment;

import unnamed.BaseActivity;

/**
 * Activity for ITCMealPlan screen
 **/
public class ITCMealPlanActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itcmeal_plan);
        if (savedInstanceState == null) addFragment(new ITCMealPlanFragment());
    }


    /**
     * Description:
     *      This will override back button action of activity
     *
     **/
    @Override
    public void onBackPressed() {
        // The default back handling closes this screen first; the intent below then brings the
        // payment method screen forward.
        super.onBackPressed();
        Intent intent = new Intent(this, AddPaymentMethodActivity.class);
        // CLEAR_TOP closes any activities above an existing AddPaymentMethodActivity in the task,
        // so it is reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
