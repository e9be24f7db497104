/*
 * Holds the nullable amount that ShoppingCartPromoDTO nests under its discount field.
 */
package io.ralrinia.ca.base.network.v2order

data class ShoppingCartPromoDiscountDTO(
    val amount: Double?
)
