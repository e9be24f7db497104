/*
 * Wraps one price amount as a nullable Double, with no currency field.
 */
package io.ralrinia.ca.base.network.v2order

data class PriceDTO(
    val amount: Double?
)
