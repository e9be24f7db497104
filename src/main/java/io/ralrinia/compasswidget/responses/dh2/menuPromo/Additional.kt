/*
 * Gson model of an additional menu-promo item: its id and optional Discount.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Additional(
    @SerializedName("discount")
    var discount: Discount? = null,
    @SerializedName("id")
    var id: String? = null
) : Serializable
