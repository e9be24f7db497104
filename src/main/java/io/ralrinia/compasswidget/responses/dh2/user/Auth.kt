/*
 * Gson model of an auth payload holding access and refresh tokens, the user id read from the
 * "user" key, and a profile.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Auth(
    @SerializedName("access")
    var access: Token? = null,

    @SerializedName("refresh")
    val refresh: Token? = null,

    @SerializedName("user")
    val userId: String? = null,

    @SerializedName("profile")
    var profile: User? = null
) : Serializable {

    /**
     * Null when access is missing or its token string is null.
     */
    val bearer: String?
        get() = access?.token

}
