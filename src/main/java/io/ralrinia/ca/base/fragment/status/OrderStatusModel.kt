package io.ralrinia.ca.base.fragment.status

/**
 * What the status icons show: the step reached and whether the order is delivered (true) or
 * picked up (false).
 */
data class OrderStatusModel(val status: OrderStatus, val isDelivery: Boolean)
