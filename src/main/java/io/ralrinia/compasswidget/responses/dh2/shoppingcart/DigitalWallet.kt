/*
 * Names a digital wallet type, which Gson reads and writes as wallet_type.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DigitalWallet (
    @SerializedName("wallet_type")
    var walletType: String? = DiscountRequest.WALLET_TYPE_GOOGLE
) : Serializable
