/*
 * Marketing consent, last location and tutorial-completion flags, mapped from snake_case JSON
 * keys. Every property is nullable with a null default, so a key missing from the JSON stays null
 * rather than false or empty.
 */
package io.ralrinia.compasswidget.responses.dh2.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Meta(
    @SerializedName("marketing_opt_in")
    var marketingOptIn: Boolean? = null,

    @SerializedName("marketing_opt_in_date")
    var marketingOptInDate: String? = null,

    @SerializedName("marketing_opt_in_source")
    var marketingOptInSource: String? = null,

    @SerializedName("last_location")
    var last_location: String? = null,

    @SerializedName(value = "self_checkout_walk_me_complete")
    var isSelfCheckoutWalkMeComplete: Boolean? = null,

    @SerializedName(value = "scan_and_go_tutorial_is_complete")
    var isScanAndGoTutorialComplete: Boolean? = null,
) : Serializable
