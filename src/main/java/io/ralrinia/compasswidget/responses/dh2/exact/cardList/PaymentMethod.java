/*
 * Models one stored card from the card-list response, filled by Gson from snake_case keys and
 * passed between Android components either as Serializable or through Parcel. As a
 * PaymentItemModel it reports the payment type "exact" and enabled and verified flags that read as
 * true while unset. Values are read back from a parcel by position, so the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package io.ralrinia.compasswidget.responses.dh2.exact.cardList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel;

import java.io.Serializable;

public class PaymentMethod implements Serializable, Parcelable, PaymentItemModel {
    @SerializedName("type") private String type;
    @SerializedName("card_type") private String card_type;
    @SerializedName("cardholder_name") private String cardholderName;
    @SerializedName("last4") private String last4;
    @SerializedName("token") private String token;
    @SerializedName("image") private String image;
    @SerializedName("expiration") private Expiration expiration;
    @SerializedName("date") private Date date;

    /**
     * Not bound to an annotated JSON key; null means never set, and the getters below read null as
     * true.
     */
    private Boolean isEnabled;
    private Boolean isVerified;

    /**
     * Reads nine values in exactly the order writeToParcel wrote them: type, card type,
     * expiration, last4, token, date, image, cardholder name, enabled flag. Expiration and Date
     * travel through Java serialization because they are Serializable rather than Parcelable.
     */
    public PaymentMethod(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.card_type = (String) in.readValue(String.class.getClassLoader());
        this.expiration = (Expiration) in.readValue(Expiration.class.getClassLoader());
        this.last4 = (String) in.readValue(String.class.getClassLoader());
        this.token = (String) in.readValue(String.class.getClassLoader());
        this.date = (Date) in.readValue(Date.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.cardholderName = (String) in.readValue(String.class.getClassLoader());
        this.isEnabled = (Boolean) in.readValue(String.class.getClassLoader());
    }

    /**
     * @return
     * The cardType
     */
    public String getCardType() {
        return card_type;
    }

    /**
     * @return
     * The cardholderName
     */
    public String getCardholderName() {
        return cardholderName;
    }

    /**
     * @return
     * The date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return
     * The expiration
     */
    public Expiration getExpiration() {
        return expiration;
    }

    /**
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    @Override
    public boolean getIsEnabled() {
        // An unset flag counts as enabled, so a card stays usable unless setIsEnabled(false) was
        // called or false was restored from a parcel.
        if (isEnabled == null) return true;
        return isEnabled;
    }

    @Override
    public boolean getIsVerified() {
        // Same null-as-true default as getIsEnabled.
        if (isVerified == null) return true;
        return isVerified;
    }

    /**
     * @return
     * The last4
     */
    public String getLast4() {
        return last4;
    }

    /**
     * @return
     * The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param cardType
     * The cardType
     */
    public void setCardType(String cardType) {
        this.card_type = cardType;
    }

    /**
     * @param cardholderName
     * The cardholderName
     */
    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    /**
     * @param date
     * The date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @param expiration
     * The expiration
     */
    public void setExpiration(Expiration expiration) {
        this.expiration = expiration;
    }

    /**
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void setIsEnabled(boolean setStoredCard) {
        // Autoboxes the primitive, so after any call the flag is non-null and the getter's default
        // no longer applies.
        this.isEnabled = setStoredCard;
    }

    /**
     * @param last4
     * The last4
     */
    public void setLast4(String last4) {
        this.last4 = last4;
    }

    /**
     * @param token
     * The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values in the order the Parcel constructor reads them; a new field must go at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(card_type);
        dest.writeValue(expiration);
        dest.writeValue(last4);
        dest.writeValue(token);
        dest.writeValue(date);
        dest.writeValue(image);
        dest.writeValue(cardholderName);
        dest.writeValue(isEnabled);
    }

    /**
     * Fixed tag that tells this card source apart from other PaymentItemModel types, such as
     * Datum, which returns "freedom".
     */
    @Override
    public String getPaymentType() {
        return "exact";
    }

    /**
     * Android's Parcelable factory: createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
