/*
 * Gson model of a loyalty enrollment result: a card id and an enrolled flag.
 */
package io.ralrinia.compasswidget.responses.dh2.loyalty;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyaltyEnrolled  implements Serializable {

    /**
     * These are primitive fields, so when the JSON omits a key Gson leaves 0 and false; a missing
     * card id then cannot be told apart from id 0.
     */
    @SerializedName("loyalty_card_id")
    private int loyaltyCardId;

    @SerializedName("is_enrolled")
    private boolean isEnrolled;

    public int getLoyaltyCardId() {
        return loyaltyCardId;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    public void setLoyaltyCardId(int loyaltyCardId) {
        this.loyaltyCardId = loyaltyCardId;
    }
}
