package io.ralrinia.ca.base.network.v2order

/**
 * The "is" flags of an order (accepted … delivered) or of a menu item (out_of_stock).
 */
data class IsDTO(
    val accepted: Boolean?,
    val in_progress: Boolean?,
    val ready: Boolean?,
    val out_for_delivery: Boolean?,
    val delivered: Boolean?,
    val out_of_stock: Boolean?
)
