/*
 * Carries a sale price amount and an active flag, both nullable, so either can be missing.
 */
package io.ralrinia.ca.base.network.v2order

data class SalePriceDTO(
    val amount: Double?,
    val active: Boolean?
)
