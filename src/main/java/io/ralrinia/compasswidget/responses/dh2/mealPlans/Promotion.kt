/*
 * Gson model of a meal-plan promotion; only isActive is renamed, from the JSON key active, while
 * the other fields keep their own names.
 */
package io.ralrinia.compasswidget.responses.dh2.mealPlans

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Promotion(
        val name: String? = null,
        val code: String? = null,
        val discountType: String? = null,
        val amount: Int = 0,
        @SerializedName("active")
        val isActive: Boolean = false,
        val id: String? = null
) : Serializable
