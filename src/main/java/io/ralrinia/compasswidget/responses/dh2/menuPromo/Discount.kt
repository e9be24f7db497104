/*
 * Gson model of a discount, read from percent_off as an Int and amount_off as a Float.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Discount(
    @SerializedName("percent_off")
    var percentOff: Int? = null,
    @SerializedName("amount_off")
    var amountOff: Float? = null
) : Serializable
