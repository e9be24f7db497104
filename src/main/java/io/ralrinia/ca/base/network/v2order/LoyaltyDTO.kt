/*
 * Holds a loyalty event id, points earned as a nullable Int, and an optional CouponDTO.
 */
package io.ralrinia.ca.base.network.v2order

data class LoyaltyDTO(
        val event_id: String?,
        val points_earned: Int?,
        val coupon: CouponDTO?
)
