/*
 * Read-only item metadata: nullable identifiers, an orderable flag, station and sub-station, and a
 * barcode list that may itself be null.
 */
package io.ralrinia.ca.base.network.v2order

data class ItemMetaDataDTO(
        val master_mid: String?,
        val tax_id: String?,
        val volante_id: String?,
        val orderable: Boolean?,
        val sub_station: String?,
        val station: String?,
        val barcodes: List<String>?
)
