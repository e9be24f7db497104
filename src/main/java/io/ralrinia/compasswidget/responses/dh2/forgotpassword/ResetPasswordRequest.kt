/*
 * Gson model carrying an email and realm for a password reset; both default to null.
 */
package io.ralrinia.compasswidget.responses.dh2.forgotpassword

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResetPasswordRequest(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("realm")
    var realm: String? = null
) : Serializable
