/*
 * Gson holder that maps a single "fcm_token" value, null until set.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName

class FCMToken {
    @SerializedName("fcm_token")
    var fcmToken: String? = null
}
