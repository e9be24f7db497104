/*
 * Groups a card number into blocks of four digits separated by spaces. onTextChanged notes whether
 * the last edit removed characters, and afterTextChanged adds or removes a space when the length
 * reaches a multiple of five.
 */
package io.ralrinia.compasswidget.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

import io.ralrinia.compasswidget.views.input.CompassInput;

import java.lang.ref.WeakReference;

public class CardNumberTextWatcher implements TextWatcher {

    private WeakReference<CompassInput> view;
    /**
     * Set in onTextChanged from the before count: any replaced characters count as deleting.
     */
    private boolean isDeleting = false;

    public CardNumberTextWatcher(CompassInput view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        StringBuilder cardNumber = new StringBuilder(editable.toString());
        int editableLength = cardNumber.length();

        // Typing "12345" (length 5) inserts a space before the last digit, giving "1234 5".
        // Deleting "5" from "1234 5" leaves "1234 " (length 5), and the trailing space is removed,
        // giving "1234". Either step leaves a length that is not a multiple of 5.
        if (editableLength > 0 && editableLength % 5 == 0) {
            if (isDeleting) {
                // In case of deleting a digit
                cardNumber.deleteCharAt(editableLength - 1);
            } else {
                // In case of adding a digit
                cardNumber.insert(editableLength - 1, " ");
            }
            view.get().getTextLayout().setText(cardNumber);
            view.get().getTextLayout().setSelection(view.get().getTextLayout().getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Track whether the user is deleting or adding digits
        if (before == 0) {
            isDeleting = false;
        } else {
            isDeleting = true;
        }

        if (view.get().getText().length() == 16) {
            view.get().getTextLayout().append("");
        }
    }
}
