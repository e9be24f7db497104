/*
 * Request body with one field, order_type; default Gson output leaves it out while null.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderTypeRequest(
    @SerializedName("order_type")
    var orderType: String? = null
) : Serializable
