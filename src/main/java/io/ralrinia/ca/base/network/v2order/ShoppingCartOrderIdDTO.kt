/*
 * Wraps one nullable order id string, and equality compares only that id.
 */
package io.ralrinia.ca.base.network.v2order

data class ShoppingCartOrderIdDTO(
    val id: String?
)
