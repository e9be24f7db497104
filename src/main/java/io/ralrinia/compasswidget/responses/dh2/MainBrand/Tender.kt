/*
 * Models a tender record; every property is mutable, nullable and defaults to null, and the class
 * implements java.io.Serializable.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class Tender(
    var max_swipes_per_transaction: Int? = null,
    var name: String? = null,
    var rates: List<Rate>? = null,
    var tender_number: String? = null,
    var type: String? = null,
    var id: String? = null,
    var tax_exempt: Boolean? = null
) : Serializable
