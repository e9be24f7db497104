/*
 * Gson-mapped promo metadata: the "hours" availability windows and the "promo_start" string, kept
 * serializable.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Meta(
    @SerializedName("hours")
    var hours: MutableList<Hour> = mutableListOf(),
    @SerializedName("promo_start")
    var promoStart: String? = null
) : Serializable
