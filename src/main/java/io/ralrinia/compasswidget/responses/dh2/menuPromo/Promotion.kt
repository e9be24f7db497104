/*
 * Top-level Gson wrapper holding the parsed list of promos.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("promos")
    var promos: MutableList<Promo> = mutableListOf()
)
