/*
 * Created and modified stamps, kept as raw strings and never parsed here.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Date(
    @SerializedName("created")
    val created: String? = null,

    @SerializedName("modified")
    val modified: String? = null
) : Serializable
