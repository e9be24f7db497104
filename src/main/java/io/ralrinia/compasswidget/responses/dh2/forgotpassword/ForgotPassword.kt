/*
 * Gson model for a forgot-password reply; success is null if absent.
 */
package io.ralrinia.compasswidget.responses.dh2.forgotpassword

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ForgotPassword(
    @SerializedName("success")
    var success: Boolean? = null
) : Serializable
