/*
 * Describes one meal plan with its config, keystore, tenders and version; every property is
 * nullable and defaults to null.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class Mealplan(
    var config: InnerConfig? = null,
    var id: String? = null,
    var keystore: Keystore? = null,
    var name: String? = null,
    var type: String? = null,
    var version: Int? = null,
    var tenders: List<Tender>? = null,
) : Serializable
