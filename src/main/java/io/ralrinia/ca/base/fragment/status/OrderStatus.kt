package io.ralrinia.ca.base.fragment.status

/**
 * The step of the status icons an order has reached, in step order. Completed marks the right-hand
 * step done (the order is on its way); Delivered is the last step.
 */
enum class OrderStatus {
    OrderPlaced,
    Preparing,
    ReadyForPickup,
    Completed,
    Delivered
}
