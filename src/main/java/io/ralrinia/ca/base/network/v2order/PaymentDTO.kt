/*
 * Nullable payment fields: card details, a token and a wallet string.
 */
package io.ralrinia.ca.base.network.v2order

data class PaymentDTO(
    val credit_card: CreditCardDTO?,
    val token: String?,
    val digital_wallet_pay: String?
)
