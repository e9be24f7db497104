/*
 * Plain holder for one card's type, token and masked number, which the constructor sets together
 * and setters can change; unlike Datum it has no Gson annotations and is neither Parcelable nor
 * Serializable.
 */
package io.ralrinia.compasswidget.responses.dh2.freedompay;

public class CardInfoFreedomPay {
    private String cardType;
    private String token;
    private String maskedCard;

    public CardInfoFreedomPay(String cardType, String token, String maskedCard) {
        this.cardType = cardType;
        this.token = token;
        this.maskedCard = maskedCard;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMaskedCard() {
        return maskedCard;
    }

    public String getToken() {
        return token;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
