/*
 * Holds the gateway, token and authorization strings of a card token, which Gson fills from the
 * JSON keys GateWay, Token and Authorization and which can pass between Android components as a
 * Parcelable or by Java serialization. The parcel path needs writeToParcel and the Parcel
 * constructor to handle the three strings in the same order. equals and hashCode both use all
 * three fields and treat two nulls as equal.
 */
package io.ralrinia.compasswidget.responses.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Object for token to be consumed for apis
 */
public class CardToken implements Serializable, Parcelable {


    public CardToken(String gateway, String token, String authorization) {
        GateWay = gateway;
        Token = token;
        Authorization = authorization;
    }

    /**
     * Rebuilds instances through the Parcel constructor; Android finds this creator by the field
     * name CREATOR when unparcelling.
     */
    public static final Creator<CardToken> CREATOR = new Creator<CardToken>() {
        @Override
        public CardToken createFromParcel(Parcel in) {
            return new CardToken(in);
        }

        @Override
        public CardToken[] newArray(int size) {
            return new CardToken[size];
        }
    };

    @SerializedName("GateWay")
    @Expose
    private String GateWay;

    @SerializedName("Token")
    @Expose
    private String Token;

    @SerializedName("Authorization")
    @Expose
    private String Authorization;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The instanceof test lets a subclass instance compare equal to a CardToken with the same
        // three values.
        if (!(o instanceof CardToken))
            return false;

        CardToken cardToken = (CardToken) o;

        if (getGateWay() != null ? !getGateWay().equals(cardToken.getGateWay()) : cardToken.getGateWay() != null)
            return false;
        if (getToken() != null ? !getToken().equals(cardToken.getToken()) : cardToken.getToken() != null)
            return false;
        return getAuthorization() != null ? getAuthorization().equals(cardToken.getAuthorization()) : cardToken.getAuthorization() == null;

    }


    public String getAuthorization() {
        return Authorization;
    }

    public String getGateWay() {
        return GateWay;
    }

    public String getToken() {
        return Token;
    }


    @Override
    public int hashCode() {
        // Starts from the gateway hash, then folds in token and authorization with the multiplier
        // 31. A null field adds 0, which matches equals treating two nulls as equal.
        int result = getGateWay() != null ? getGateWay().hashCode() : 0;
        result = 31 * result + (getToken() != null ? getToken().hashCode() : 0);
        result = 31 * result + (getAuthorization() != null ? getAuthorization().hashCode() : 0);
        return result;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public void setGateWay(String gateWay) {
        GateWay = gateWay;
    }

    public void setToken(String token) {
        Token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order gateway, token, authorization must match the read order in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeString(GateWay);
        dest.writeString(Token);
        dest.writeString(Authorization);
    }

    public CardToken() {
        super();
    }

    public CardToken(Parcel in) {
        GateWay = in.readString();
        Token = in.readString();
        Authorization = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
