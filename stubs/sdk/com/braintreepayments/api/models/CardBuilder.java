// Stand-in for Braintree v3's CardBuilder: the card's fields, and validate(true) asks for them to
// be checked before a nonce is made (see Card.tokenize).
package com.braintreepayments.api.models;

public class CardBuilder {

    String cardholderName;
    String cardNumber;
    String expirationMonth;
    String expirationYear;
    String cvv;
    boolean validate;

    public CardBuilder cardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
        return this;
    }

    public CardBuilder cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardBuilder expirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
        return this;
    }

    public CardBuilder expirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
        return this;
    }

    public CardBuilder cvv(String cvv) {
        this.cvv = cvv;
        return this;
    }

    /**
     * Only stored; problem never reads it, so every card is checked, while in Braintree
     * validate(true) asks the gateway to verify the card.
     */
    public CardBuilder validate(boolean validate) {
        this.validate = validate;
        return this;
    }

    /** Why the card would be refused, or null: number (Luhn, 12-19 digits), expiry not past, CVV 3-4 digits. */
    public String problem(int currentYear, int currentMonth) {
        String number = cardNumber == null ? "" : cardNumber;
        // These checks run on the device; Braintree's CardBuilder leaves them to the gateway.
        // Example: 4111111111111111 sums to 30 in luhn, so it passes.
        if (!number.matches("\\d{12,19}") || !luhn(number)) return "Credit card number is invalid";
        int month;
        int year;
        try {
            month = Integer.parseInt(expirationMonth);
            year = Integer.parseInt(expirationYear);
        } catch (RuntimeException e) {
            return "Expiration date is invalid";
        }
        if (month < 1 || month > 12) return "Expiration month is invalid";
        if (year < currentYear || (year == currentYear && month < currentMonth)) return "Card is expired";
        if (cvv == null || !cvv.matches("\\d{3,4}")) return "CVV is invalid";
        return null;
    }

    public String getLastTwo() {
        return cardNumber == null || cardNumber.length() < 2 ? "" : cardNumber.substring(cardNumber.length() - 2);
    }

    public String getLastFour() {
        return cardNumber == null || cardNumber.length() < 4 ? "" : cardNumber.substring(cardNumber.length() - 4);
    }

    /** The card's network from its leading digits: visa, amex, mastercard, discover or card. */
    public String getNetwork() {
        String number = cardNumber == null ? "" : cardNumber;
        if (number.startsWith("4")) return "visa";
        if (number.startsWith("34") || number.startsWith("37")) return "amex";
        if (number.matches("5[1-5].*") || number.matches("2[2-7].*")) return "mastercard";
        if (number.startsWith("6011") || number.startsWith("65")) return "discover";
        return "card";
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean alternate = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int n = digits.charAt(i) - '0';
            if (alternate) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }
}
