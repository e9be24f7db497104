/*
 * Read-only nullable tenders and version; unlike the other classes here, it is not Serializable.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

data class MealPlanConfig (
        val tenders: List<Tender>? = null,
        val version: Int? = null
)
