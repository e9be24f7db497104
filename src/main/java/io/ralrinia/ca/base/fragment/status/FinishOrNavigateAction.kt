/*
 * A no-argument action that closes the activity for past or active orders and sends an order
 * confirmation back to the main screen.
 */
package io.ralrinia.ca.base.fragment.status

import android.app.Activity

class FinishOrNavigateAction(private val activity: Activity, private val fragment: OrderStatusFragment) :  () -> Unit {

    override fun invoke() {
        // The checks run in order, so the first flag that is set wins; with none set, invoking
        // does nothing.
        if (fragment.isPastOrder) {
            activity.finish()
        } else if(fragment.isActiveOrder) {
            activity.finish()
        } else if (fragment.isOrderConfirmation) fragment.navigateToMain()
    }
}
