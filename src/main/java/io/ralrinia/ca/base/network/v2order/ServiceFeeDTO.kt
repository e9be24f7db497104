/*
 * Wraps a single nullable service fee amount as a Double.
 */
package io.ralrinia.ca.base.network.v2order

data class ServiceFeeDTO(
    val amount: Double?
)
