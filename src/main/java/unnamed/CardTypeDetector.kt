/*
 * Maps a card number to its network by testing leading-digit rules in a fixed order, the first
 * match winning; null input or no match gives UNKNOWN.
 */
package unnamed

/**
 * Tells a card's network from its number's leading digits (spaces and other separators are
 * ignored).
 */
object CardTypeDetector {

    enum class CardType(val displayName: String) {
        VISA("Visa"),
        MASTERCARD("Mastercard"),
        AMEX("American Express"),
        DISCOVER("Discover"),
        DINERS("Diners Club"),
        JCB("JCB"),
        UNKNOWN("Card")
    }

    @JvmStatic
    fun detect(cardNumber: String?): CardType {
        val digits = cardNumber?.filter { it.isDigit() } ?: return CardType.UNKNOWN
        // Gives -1 when there are too few digits; no rule matches -1, so empty or short input ends
        // as UNKNOWN.
        fun prefix(length: Int): Int = if (digits.length >= length) digits.substring(0, length).toInt() else -1
        return when {
            digits.startsWith("4") -> CardType.VISA
            prefix(2) == 34 || prefix(2) == 37 -> CardType.AMEX
            // For 2221 0000 0000 0009, prefix(2) is 22, outside 51..55, but prefix(4) is 2221, so
            // MASTERCARD.
            prefix(2) in 51..55 || prefix(4) in 2221..2720 -> CardType.MASTERCARD
            digits.startsWith("6011") || digits.startsWith("65") || prefix(3) in 644..649 -> CardType.DISCOVER
            prefix(2) == 36 || prefix(2) == 38 || prefix(3) in 300..305 -> CardType.DINERS
            prefix(4) in 3528..3589 -> CardType.JCB
            else -> CardType.UNKNOWN
        }
    }
}
