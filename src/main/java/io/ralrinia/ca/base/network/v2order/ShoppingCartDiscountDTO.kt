/*
 * Wraps one nullable shopping cart discount amount as a Double.
 */
package io.ralrinia.ca.base.network.v2order

data class ShoppingCartDiscountDTO(
    val amount: Double?
)
