/*
 * Request body for a password change; the current password is sent under the "password" key.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChangePasswordRequest(
    @SerializedName("password")
    var currentPassword: String,

    @SerializedName("new_password")
    var newPassword: String,
) : Serializable
