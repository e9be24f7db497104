/*
 * Pairs an item id with its index, both stored as nullable strings.
 */
package io.ralrinia.ca.base.network.v2order

data class ItemNodeDTO(
        val id: String?,
        val index: String?
)
