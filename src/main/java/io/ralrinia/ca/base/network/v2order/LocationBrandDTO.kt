/*
 * Describes a location brand by name and description, with an optional bilingual LabelDTO.
 */
package io.ralrinia.ca.base.network.v2order

data class LocationBrandDTO(
        val label: LabelDTO?,
        val location_description: String?,
        val name: String?
)
