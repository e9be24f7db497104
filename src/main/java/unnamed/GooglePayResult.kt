package unnamed

import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.ralrinia.compasswidget.responses.dh2.order.Token

/**
 * What a Google Pay payment answered: the card's network and last four digits, and the payment
 * token (from PaymentData's JSON: paymentMethodData.info and tokenizationData.token).
 */
class GooglePayResult(
    val cardType: String?,
    val lastFour: String?,
    val token: Token?
) {
    companion object {
        @JvmStatic
        fun from(paymentData: PaymentData): GooglePayResult = try {
            val json = JsonParser.parseString(paymentData.toJson()).asJsonObject
            val method = json.getAsJsonObject("paymentMethodData")
            val info = method?.getAsJsonObject("info")
            val tokenText = method?.getAsJsonObject("tokenizationData")?.get("token")?.asString
            GooglePayResult(
                cardType = info?.get("cardNetwork")?.asString,
                lastFour = info?.get("cardDetails")?.asString,
                token = tokenText?.let { Gson().fromJson(it, Token::class.java) }
            )
        } catch (e: Exception) {
            GooglePayResult(null, null, null)
        }
    }
}
