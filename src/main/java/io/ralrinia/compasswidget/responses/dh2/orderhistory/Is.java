/*
 * Gson fills five primitive booleans from the order's flags, so a missing flag reads as false. The
 * accessors give each flag a sentence-like name, for example getOrderIsReadyForPickup for ready.
 * The flags are independent: nothing here keeps them in sequence or mutually exclusive.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "is" flags of an order, set by the backend as the order advances: accepted (placed),
 * in_progress (being prepared), ready, out_for_delivery and delivered (or picked up).
 */
public class Is implements Serializable {

    @SerializedName("accepted")
    private boolean accepted;

    @SerializedName("in_progress")
    private boolean inProgress;

    @SerializedName("ready")
    private boolean ready;

    @SerializedName("out_for_delivery")
    private boolean outForDelivery;

    @SerializedName("delivered")
    private boolean delivered;

    public boolean getOrderHasBeenReceived() {
        return accepted;
    }

    public boolean getOrderIsBeingPrepared() {
        return inProgress;
    }

    public boolean getOrderIsReadyForPickup() {
        return ready;
    }

    public boolean getOrderIsOutForDelivery() {
        return outForDelivery;
    }

    public boolean getOrderIsDelivered() {
        return delivered;
    }

    /**
     * Each setter touches only its own field, so the calls can come in any order.
     */
    public void setOrderHasBeenReceived(boolean accepted) {
        this.accepted = accepted;
    }

    public void setOrderIsBeingPrepared(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setOrderIsReadyForPickup(boolean ready) {
        this.ready = ready;
    }

    public void setOrderIsOutForDelivery(boolean outForDelivery) {
        this.outForDelivery = outForDelivery;
    }

    public void setOrderIsDelivered(boolean delivered) {
        this.delivered = delivered;
    }
}
