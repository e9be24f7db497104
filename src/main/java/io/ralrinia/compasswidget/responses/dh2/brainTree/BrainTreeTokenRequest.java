/*
 * Plain Gson holder for a payment method nonce and a user id, written under snake_case JSON keys.
 */
package io.ralrinia.compasswidget.responses.dh2.brainTree;

import com.google.gson.annotations.SerializedName;

public class BrainTreeTokenRequest {

    @SerializedName("payment_method_nonce")
    public String paymentMethodNonce;

    @SerializedName("user_id")
    public String userId;
}
