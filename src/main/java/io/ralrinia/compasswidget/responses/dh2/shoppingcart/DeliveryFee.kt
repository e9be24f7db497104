/*
 * Serializable holder for one delivery fee amount.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeliveryFee : Serializable {

    @SerializedName("amount")
    var amount: Double = 2.0
}
