/*
 * Holds the English and French text of one label; either may be null.
 */
package io.ralrinia.ca.base.network.v2order

data class LabelDTO(
        val en: String?,
        val fr: String?
)
