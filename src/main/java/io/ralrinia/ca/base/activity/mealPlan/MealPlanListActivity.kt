/*
 * Screen that shows the meal plan list by inflating a container layout and placing a
 * MealPlanFragment in it through replaceFragment.
 */
package io.ralrinia.ca.base.activity.mealPlan

import android.os.Bundle

import com.compass_canada.boost.R

import io.ralrinia.ca.base.fragment.mealplan.addmealplan.MealPlanFragment

import unnamed.BaseActivity

class MealPlanListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_method)
        replaceFragment(MealPlanFragment())
    }

}
