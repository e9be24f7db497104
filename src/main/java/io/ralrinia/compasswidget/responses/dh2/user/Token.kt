/*
 * Gson model of a token and its expiry string, with two separate readings of that expiry.
 * expireDate turns it into a Date, while isTokenValid compares it with the current UTC time.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

data class Token(
        @SerializedName("token")
        val token: String?,

        @SerializedName("expires")
        val expires: String?
) : Serializable {

    val expireDate: java.util.Date?
        get() {
            return try {
                if (expires != null) {
                    // A trailing Z becomes -0000 because the Z pattern letter in FORMAT accepts a
                    // numeric offset, not a literal Z.
                    val expiresStr = expires.replace("Z", "-0000")
                    val sdf = SimpleDateFormat(FORMAT, Locale.US)
                    sdf.parse(expiresStr)
                } else {
                    null
                }
            } catch (e: ParseException) {
                null
            }
        }

    val isTokenValid: Boolean
        get() {
            // Here Z is a quoted literal and the zone is forced to UTC, so only strings ending in
            // Z parse; anything else throws and gives false.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                expires != null && sdf.parse(expires).after(calendar.time)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    companion object {
        private const val FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    }
}
