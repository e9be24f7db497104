/*
 * Serializable tender list, terminal id and version, each defaulting to null.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class InnerConfig (
    var tenders: List<Tender>? = null,
    var terminal_id: String? = null,
    var version: Int? = null
): Serializable
