/*
 * Gson model of a main promo item: its id, quantity and optional Discount, all nullable.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Main(
    @SerializedName("discount")
    var discount: Discount? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("id")
    var id: String? = null
) : Serializable
