/*
 * A no-argument function object that finishes the given order status activity when invoked.
 */
package io.ralrinia.ca.base.fragment.status

import io.ralrinia.ca.base.activity.status.OrderStatusActivity

class FinishActivityAction(private val activity: OrderStatusActivity) :  () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
