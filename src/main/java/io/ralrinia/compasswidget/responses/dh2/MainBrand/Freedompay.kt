/*
 * Serializable holder for a store id, terminal id and id, each nullable.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class Freedompay (
    var freedompay_store_id: String? = null,
    var freedompay_terminal_id: String? = null,
    var id: String? = null
): Serializable
