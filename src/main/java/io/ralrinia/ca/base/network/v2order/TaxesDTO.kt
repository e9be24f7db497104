/*
 * Pairs an order's tax amount and rate with an optional breakdown.
 */
package io.ralrinia.ca.base.network.v2order

data class TaxesDTO(
    val amount: Double?,
    val breakdown: TaxBreakdownDTO?,
    val rate: Double?
)
