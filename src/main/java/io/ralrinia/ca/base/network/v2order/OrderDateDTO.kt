/*
 * Each order timestamp is held as a raw, unparsed, nullable String.
 */
package io.ralrinia.ca.base.network.v2order

data class OrderDateDTO(
    val completion_warning: String?,
    val created: String?,
    val modified: String?,
    val should_start: String?,
    val pickup: String?,
    val delivered: String?
)
