/*
 * Describes one modifier item using the same label, description, nutrition, price and
 * certification types that MenuItemDTO uses.
 */
package io.ralrinia.ca.base.network.v2order

/**
 * All fields are nullable and read-only.
 */
data class ModifierItemDTO(val _index: String?,
                           val certified: CertifiedDTO?,
                           val description: DescriptionDTO?,
                           val id: String?,
                           val label: LabelDTO?,
                           val nutrition: NutritionDTO?,
                           val price: PriceDTO?)
