package io.ralrinia.ca.base.fragment.status

import io.ralrinia.ca.base.activity.status.OrderStatusActivity

/**
 * Callable action that closes the given status activity when invoked.
 */
class FinishActivityAction(private val activty: OrderStatusActivity) :  () -> Unit {

    override fun invoke() {
        activty.finish()
    }
}
