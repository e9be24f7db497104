/*
 * Gson maps the JSON keys "private" and "public" into these two nullable config sections.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Config (
    @SerializedName("private") var privateConfig: PrivateConfig? = null,
    @SerializedName("public") var publicConfig: PublicConfig? = null
): Serializable
