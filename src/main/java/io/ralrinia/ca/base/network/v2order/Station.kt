/*
 * Pairs a brand id and menu id; Gson maps them to the JSON keys brand and menu.
 */
package io.ralrinia.ca.base.network.v2order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Station(
    @SerializedName("brand")
    val brandId: String,
    @SerializedName("menu")
    val menuId: String
) : Serializable
