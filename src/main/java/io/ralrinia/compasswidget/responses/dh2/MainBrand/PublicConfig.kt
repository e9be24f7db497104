/*
 * Maps a public configuration's meal plans and two display flags from the JSON keys named in the
 * annotations.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike the list, both Boolean flags lack defaults, so Kotlin callers must pass them.
 */
data class PublicConfig(

   @SerializedName("mealplan")
   var mealplans: List<Mealplan>? = null,
   @SerializedName("show_single_timeslot")
   var showSingleTimeSlot: Boolean,
   @SerializedName("runner_app_enabled")
   var runnerAppEnabled: Boolean,
) : Serializable
