/*
 * Carries the digital wallet type for payment, defaulting to DiscountRequest's WALLET_TYPE_GOOGLE
 * constant.
 */
package io.ralrinia.ca.base.network.v2order

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest

data class DigitalWalletDTO(var wallet_type: String? = DiscountRequest.WALLET_TYPE_GOOGLE)
