/*
 * Shared validators, one anonymous InputRule per kind of field, each checking the whole input.
 */
package io.ralrinia.compasswidget.utils.inputvalidation;

import android.telephony.PhoneNumberUtils;
import android.util.Patterns;

public class InputRules {

    public static final InputRule MandatoryField = new InputRule() {
        @Override
        public boolean isValid(String input) {
            // Nothing is trimmed, so " " passes.
            return !input.isEmpty();
        }
    };

    public static final InputRule Email = new InputRule() {
        @Override
        public boolean isValid(String input) {
            return Patterns.EMAIL_ADDRESS.matcher(input).matches();
        }
    };

    public static final InputRule Password = new InputRule() {
        @Override
        public boolean isValid(String input) {
            // The lookaheads need an uppercase letter and a digit anywhere, and .{8,} needs eight
            // or more characters: "Abcdefg1" passes, "abcdefg1" fails.
            return input.matches("^(?=.*?[A-Z])(?=.*?[0-9]).{8,}$");

        }
    };

    public static final InputRule PhoneNumber = new InputRule() {
        @Override
        public boolean isValid(String input) {
            // Separators are removed first, so "555-123-4567" counts as ten characters.
            String phoneNumber = PhoneNumberUtils.stripSeparators(input);
            return Patterns.PHONE.matcher(phoneNumber).matches() && phoneNumber.length() >= 10;
        }
    };
}
