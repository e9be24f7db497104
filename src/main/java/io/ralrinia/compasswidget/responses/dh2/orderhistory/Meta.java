/*
 * Groups the extra details of an order history entry: a loyalty object, three localized texts and
 * the payment transaction, each filled by Gson from its snake_case key. Order exposes it through
 * getMeta, and among the field types only Transaction is defined in this package; the others come
 * from the menu and order packages.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Meta implements Serializable{
    @SerializedName("loyalty")
    private Loyalty loyalty;

    @SerializedName("market_place_description")
    private Localized marketPlaceDescription;

    @SerializedName("market_place_label")
    private Localized marketPlaceLabel;

    // The field name uses a capital U while the JSON key is pickup_instruction; renaming the field
    // keeps working only because @SerializedName fixes the key.
    @SerializedName("pickup_instruction")
    private Localized pickUpInstruction;

    @SerializedName("transaction")
    private Transaction transaction;

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public Localized getMarketPlaceDescription() {
        return marketPlaceDescription;
    }

    public Localized getMarketPlaceLabel() {
        return marketPlaceLabel;
    }

    public Localized getPickUpInstruction() {
        return pickUpInstruction;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    public void setMarketPlaceDescription(Localized marketPlaceDescription) {
        this.marketPlaceDescription = marketPlaceDescription;
    }

    public void setMarketPlaceLabel(Localized marketPlaceLabel) {
        this.marketPlaceLabel = marketPlaceLabel;
    }

    public void setPickUpInstruction(Localized pickUpInstruction) {
        this.pickUpInstruction = pickUpInstruction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }
}
