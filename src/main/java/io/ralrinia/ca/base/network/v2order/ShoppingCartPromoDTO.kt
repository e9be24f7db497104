/*
 * Groups a nullable promo code, its amount and a nested discount object.
 */
package io.ralrinia.ca.base.network.v2order

data class ShoppingCartPromoDTO(
    val code: String?,
    val amount: Double?,
    val discount: ShoppingCartPromoDiscountDTO?
)
