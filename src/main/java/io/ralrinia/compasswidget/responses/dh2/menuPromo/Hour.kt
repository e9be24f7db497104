/*
 * Holds a promotion window as start and end timestamp strings and derives UTC day-of-year numbers
 * and epoch milliseconds from them. Each getter builds a fresh SimpleDateFormat on every call,
 * parses its string and returns 0 when that string is null. currentDate gives today's UTC day of
 * year on the same scale.
 */
package io.ralrinia.compasswidget.responses.dh2.menuPromo

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class Hour(
    @SerializedName("start")
    var start: String? = null,
    @SerializedName("end")
    var end: String? = null
) : Serializable{
    val currentDate: Int
        get() {
            // Ranges from 1 to 366, matching what startDate and endDate return.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            return calendar.get(Calendar.DAY_OF_YEAR)
        }

    @get:Throws(ParseException::class)
    val startDate: Int
        get() {
            start?.let {
                // The quoted 'Z' is matched as literal text, not as an offset; for example,
                // 2024-03-01T10:00:00.000Z gives day 61.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
                // Without this the text would be read in the device's default zone.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(it)
                date?.let {
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.time = date
                    return calendar.get(Calendar.DAY_OF_YEAR)
                }
            }
            // Also the result when start is null; a string that does not fit the pattern throws
            // ParseException instead.
            return 0
        }

    /**
     * Epoch milliseconds of start; for example, 1970-01-01T00:00:01.000Z gives 1000.
     */
    val startTime: Long
        get() {
            start?.let {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(it)
                date?.let {
                    return date.time
                }
            }
            return 0
        }

    @get:Throws(ParseException::class)
    val endDate: Int
        get() {
            // Same parsing as startDate, applied to end.
            end?.let {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(it)
                date?.let {
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.time = date
                    return calendar.get(Calendar.DAY_OF_YEAR)
                }
            }
            return 0
        }

    val endTime: Long
        get() {
            end?.let {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val date = sdf.parse(it)
                date?.let {
                    return date.time
                }
            }
            return 0
        }
}
