/*
 * Nullable fields describe an option category with min and max bounds and its modifier items.
 */
package io.ralrinia.ca.base.network.v2order

data class OptionCategoryDTO(
    val id: String?,
    val label: LabelDTO?,
    val max: Int?,
    val min: Int?,
    val items: List<ModifierItemDTO>?
)
