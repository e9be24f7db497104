/*
 * Wraps the nullable amount held in ShoppingcartDTO's sub_total field.
 */
package io.ralrinia.ca.base.network.v2order

data class SubTotalDTO(
    val amount: Double?
)
