/*
 * Models a user record whose properties map to same-named JSON keys through Gson annotations;
 * every property is nullable, defaults to null and travels with the Serializable object.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("password")
    var password: String? = null,

    @SerializedName("name")
    var name: Name? = null,

    @SerializedName("gender")
    var gender: String? = null,

    @SerializedName("date")
    var date: Date? = null,

    @SerializedName("birthday")
    var birthday: String? = null,

    @SerializedName("phone")
    val phone: Long? = null,

    @SerializedName("meta")
    var meta: Meta? = null
) : Serializable {

    companion object {

        /**
         * Builds a user holding only sign-up data (email, password and a Name made from first and
         * last name), leaving id, gender, date, birthday, phone and meta null.
         */
        fun createUserForRegistration(
            firstName: String,
            lastName: String,
            email: String,
            password: String
        ): User {

            return User(
                null, email, password, Name(firstName, lastName),
                null, null, null, null,
                null
            )
        }
    }
}
