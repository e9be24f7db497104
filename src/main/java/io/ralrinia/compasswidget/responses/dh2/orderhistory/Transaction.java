/*
 * Records the outcome of a payment transaction for an order, reached through Meta.getTransaction.
 * Every field is a raw string from the JSON except success; the amount and balance stay as text,
 * so any arithmetic needs parsing by the caller, and no getter converts or checks them.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Transaction  implements Serializable {
    @SerializedName("amount")
    private String amount;

    @SerializedName("balance")
    private String balance;

    @SerializedName("decision")
    private String decision;

    @SerializedName("futuretest1898575255")
    private String futuretest1898575255;

    // Keys in this class use camelCase, such as merchantReferenceCode and requestID with a capital
    // ID, unlike the snake_case keys of the other classes, so the annotation values must keep that
    // exact spelling.
    @SerializedName("merchantReferenceCode")
    private String merchantReferenceCode;

    @SerializedName("name")
    private String name;

    @SerializedName("reasonCode")
    private String reasonCode;

    // The request time is kept as text with no parsing, like the timestamps in Date.
    @SerializedName("requestDateTime")
    private String requestDateTime;

    @SerializedName("requestID")
    private String requestID;

    @SerializedName("status")
    private String status;

    // A Boolean wrapper rather than boolean, so getSuccess returns null when the key is absent and
    // unboxing it into a boolean would then throw a NullPointerException; check for null first.
    @SerializedName("success")
    private Boolean success;

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getDecision() {
        return decision;
    }

    public String getFuturetest1898575255() {
        return futuretest1898575255;
    }

    public String getMerchantReferenceCode() {
        return merchantReferenceCode;
    }

    public String getName() {
        return name;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public void setFuturetest1898575255(String futuretest1898575255) {
        this.futuretest1898575255 = futuretest1898575255;
    }

    public void setMerchantReferenceCode(String merchantReferenceCode) {
        this.merchantReferenceCode = merchantReferenceCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
