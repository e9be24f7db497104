/*
 * Wraps one nullable order total amount as a Double.
 */
package io.ralrinia.ca.base.network.v2order

data class TotalDTO(
    val amount: Double?
)
