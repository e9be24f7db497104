/*
 * Screen that hosts the add-payment-method flow: it inflates its container layout and hands all
 * content to AddPaymentMethodFragment through the base activity's replaceFragment.
 */
package io.ralrinia.ca.base.activity.mealPlan

import android.os.Bundle

import com.compass_canada.boost.R

import io.ralrinia.ca.base.fragment.mealplan.addpaymentmethod.AddPaymentMethodFragment

import unnamed.BaseActivity

class AddPaymentMethodActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_method)
        replaceFragment(AddPaymentMethodFragment())
    }
}
