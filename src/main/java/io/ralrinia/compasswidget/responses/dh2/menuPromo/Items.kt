/*
 * Gson model grouping a promo's main and additional item lists; both default to empty ArrayLists
 * rather than null.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class Items(
    @SerializedName("main")
    var main: List<Main> = ArrayList(),
    @SerializedName("additional")
    var additional: List<Additional> = ArrayList()
) : Serializable
