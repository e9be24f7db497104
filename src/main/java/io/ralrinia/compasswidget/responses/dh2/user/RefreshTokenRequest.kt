/*
 * Request body carrying a refresh token under the "refresh_token" key.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    var refreshToken: String? = null
)
