/*
 * First and last name, both nullable but without defaults, so Kotlin callers must pass both.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Name(
        @SerializedName("first")
        var first: String?,

        @SerializedName("last")
        var last: String?
) : Serializable
