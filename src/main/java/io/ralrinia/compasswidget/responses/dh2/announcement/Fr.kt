package io.ralrinia.compasswidget.responses.dh2.announcement

import com.google.gson.annotations.SerializedName

/** An announcement's French texts and image. */
data class Fr(
    @SerializedName("title") val title: String?,
    @SerializedName("sub_text") val subText: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("button_text") val buttonText: String?,
    @SerializedName("image_url") val imageUrl: String?
)
