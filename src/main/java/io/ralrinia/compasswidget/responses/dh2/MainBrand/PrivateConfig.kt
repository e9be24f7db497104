/*
 * Maps a private configuration's meal plans, payment settings, excluded payment methods and
 * delivery and service fees, with Gson reading the singular or snake_case JSON keys given in the
 * annotations.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PrivateConfig(

   @SerializedName("mealplan")
   var mealplans: List<Mealplan>? = null,
   var payment: Payment? = null,
   var excluded_payment_methods: ExcludedPaymentMethods? = null,
   @SerializedName("delivery_fee")
   var deliveryFee: Fee? = null,
   @SerializedName("service_fee")
   var serviceFee: Fee? = null,
) : Serializable
