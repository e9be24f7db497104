/*
 * Models one saved card in the freedompay card list, filled by Gson from camelCase keys and passed
 * between Android components as a Parcelable. Like PaymentMethod it implements PaymentItemModel,
 * here reporting the type "freedom" and enabled and verified flags that read as true while unset.
 * Expiry year, expiry month and the preferred flag stay strings, exactly as received. If Gson is
 * built to require @Expose, only the ten annotated fields are read and the two flags are skipped.
 */
package io.ralrinia.compasswidget.responses.dh2.freedompay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel;

public class Datum implements Parcelable, PaymentItemModel {
    @SerializedName("token") @Expose private String token;
    @SerializedName("tokenExpirationDate") @Expose private String tokenExpirationDate;
    @SerializedName("maskedCardNumber") @Expose private String maskedCardNumber;
    @SerializedName("cardType") @Expose private String cardType;
    @SerializedName("billingAddress") @Expose private BillingAddress billingAddress;
    @SerializedName("nickname") @Expose private String nickname;
    /**
     * Kept as the raw JSON string; nothing here turns it into a boolean.
     */
    @SerializedName("isPreferred") @Expose private String isPreferred;
    @SerializedName("expiryYear") @Expose private String expiryYear;
    @SerializedName("expiryMonth") @Expose private String expiryMonth;
    @SerializedName("nameOnCard") @Expose private String nameOnCard;

    private Boolean isEnabled;
    private Boolean isVerified;

    /**
     * Reads eleven values back in the order writeToParcel wrote them, from the token through to
     * the enabled flag; reading them in a different order would put values in the wrong fields or
     * fail the casts.
     */
    public Datum(Parcel in) {
        token = (String) in.readValue(String.class.getClassLoader());
        tokenExpirationDate = (String) in.readValue(String.class.getClassLoader());
        maskedCardNumber = (String) in.readValue(String.class.getClassLoader());
        cardType = (String) in.readValue(String.class.getClassLoader());
        billingAddress = (BillingAddress) in.readValue(BillingAddress.class.getClassLoader());
        nickname = (String) in.readValue(String.class.getClassLoader());
        isPreferred = (String) in.readValue(String.class.getClassLoader());
        expiryYear = (String) in.readValue(String.class.getClassLoader());
        expiryMonth = (String) in.readValue(String.class.getClassLoader());
        nameOnCard = (String) in.readValue(String.class.getClassLoader());
        isEnabled = (Boolean) in.readValue(String.class.getClassLoader());
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    @Override
    public boolean getIsEnabled() {
        // Unset counts as enabled; only an explicit false, from setIsEnabled or from the parcel,
        // disables the card.
        if (isEnabled == null) return true;
        return isEnabled;
    }

    public String getIsPreferred() {
        return isPreferred;
    }

    @Override
    public boolean getIsVerified() {

        // Same null-as-true default as getIsEnabled.
        if (isVerified == null) return true;
        return isVerified;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getTokenExpirationDate() {
        return tokenExpirationDate;
    }

    public void setBillingAddress(BillingAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    @Override
    public void setIsEnabled(boolean isEnabled) {
        // Autoboxes, so after this call the flag is no longer null and the true default stops
        // applying.
        this.isEnabled = isEnabled;
    }

    public void setIsPreferred(String isPreferred) {
        this.isPreferred = isPreferred;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpirationDate(String tokenExpirationDate) {
        this.tokenExpirationDate = tokenExpirationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in the same order the Parcel constructor reads them; a new field must
     * go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(token);
        dest.writeValue(tokenExpirationDate);
        dest.writeValue(maskedCardNumber);
        dest.writeValue(cardType);
        dest.writeValue(billingAddress);
        dest.writeValue(nickname);
        dest.writeValue(isPreferred);
        dest.writeValue(expiryYear);
        dest.writeValue(expiryMonth);
        dest.writeValue(nameOnCard);
        dest.writeValue(isEnabled);
    }

    /**
     * Fixed tag that tells these cards apart from PaymentMethod, which returns "exact".
     */
    @Override
    public String getPaymentType() {
        return "freedom";
    }

    /**
     * Android's Parcelable factory; it delegates to the Parcel constructor.
     */
    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel source) {
            return new Datum(source);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };
}
