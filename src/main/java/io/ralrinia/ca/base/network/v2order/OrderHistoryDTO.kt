/*
 * Wraps a nullable list of orders, so a null list differs from an empty one.
 */
package io.ralrinia.ca.base.network.v2order

data class OrderHistoryDTO(
    val orders: List<OrderDTO>?
)
