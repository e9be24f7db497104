/*
 * Request body for meal swipes taken from a meal plan tender, where each property maps to the JSON
 * key in its annotation and starts as null.
 */
package io.ralrinia.compasswidget.responses.dh2.shoppingcart

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MealSwipeRequest(
    @SerializedName("id")
    var mealPlanId: String? = null,

    @SerializedName("tender")
    var tenderNumber: String? = null,

    @SerializedName("tender_name")
    var tenderName: String? = null,

    @SerializedName("tender_type")
    var tenderType: String? = null,

    @SerializedName("swipes")
    var numberOfMealSwipesApplying: Int? = null,

    @SerializedName("rate")
    var currentRateWorth: Int? = null,

    @SerializedName("total")
    var mealValue: Double? = null

    ) : Serializable
