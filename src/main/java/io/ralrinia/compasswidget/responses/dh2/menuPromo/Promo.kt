/*
 * Gson-mapped promo whose fields default to null or an empty Items when keys are absent;
 * isAvailable tests the current instant against the meta hour windows.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import io.ralrinia.compasswidget.responses.dh2.menu.Localized

import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

data class Promo(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("badge")
    var badge: Localized? = null,

    @SerializedName("company")
    var company: String? = null,

    @SerializedName("description")
    var description: Localized? = null,

    @SerializedName("items")
    var items: Items = Items(),

    @SerializedName("label")
    var label: Localized? = null,

    @SerializedName("multigroup")
    var multigroup: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("meta")
    var meta: Meta? = null,

    @SerializedName("type")
    var type: String? = null
) : Serializable {

    /**
     * True only when id is set and the current time lies in at least one hour window.
     */
    fun isAvailable() : Boolean {
        if (id == null)
            return false

        // A null meta gives no windows, so the result is false.
        val hours = meta?.hours ?: listOf()

        val time = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.time
        // Both bounds are inclusive: a window 1000..2000 matches a time of 2000; the UTC zone
        // leaves the epoch milliseconds unchanged.
        val availableHour = hours.firstOrNull {
            time in it.startTime..it.endTime
        }

        if (availableHour != null) {
            return true
        }

        return false
    }

}
