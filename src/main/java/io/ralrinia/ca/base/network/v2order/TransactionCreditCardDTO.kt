/*
 * Carries a transaction card's type and last4 value, both nullable strings.
 */
package io.ralrinia.ca.base.network.v2order

data class TransactionCreditCardDTO(
    val cardType: String?,
    val last4: String?
)
