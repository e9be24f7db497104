package io.ralrinia.ca.base.activity.mealPlan;

import android.os.Bundle;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.MealPlanFragment;

/**
 * This will contain the MealPlan fragments as an toolbar view
 **/
public class MealPlanActivity extends BaseActivity {

    public CompassToolBarBackPressWidget toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_plan);

        if (savedInstanceState == null) addFragment(MealPlanFragment.newInstance());
        // initToolbar runs after setContentView. Until it runs, toolbar is null and
        // configureToolbar would throw.
        initToolbar();
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.mealPlan_toolbar);
    }

    /**
     * Description:
     *      This will override back button action of activity
     **/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Description:
     *      Closes the screen from the toolbar back button.
     **/
    private void exitScreen() {
        onBackPressed();
        finish();
    }

    /**
     * Description:
     *      To Configure the toolbar widget.
     **/
    public void configureToolbar(String title) {
        toolbar.setToolbarTitle(title);

        toolbar.setToolbarBackIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow));
        // The toolbar back arrow goes through exitScreen, so it behaves like the system back
        // press.
        toolbar.onClickBackToolBar(this::exitScreen);
    }

}
