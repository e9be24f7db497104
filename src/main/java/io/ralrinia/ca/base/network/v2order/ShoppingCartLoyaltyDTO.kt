/*
 * Wraps a nullable CouponDTO, and data class equality compares only that coupon.
 */
package io.ralrinia.ca.base.network.v2order

data class ShoppingCartLoyaltyDTO(
    val coupon: CouponDTO?
)
