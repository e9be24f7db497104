/*
 * Reformats a card expiry field into MM/yy as the user types. After each change the text is parsed
 * as MM/yy, and only when that fails does it insert or remove the slash, pad a single month digit,
 * or clear invalid input. The isSlash flag records whether a slash was added at the two-character
 * point, which tells a two-character text from new typing or a deleted slash. Each rewrite sets
 * the input's text and moves the cursor to the end.
 */
package io.ralrinia.compasswidget.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

import io.ralrinia.compasswidget.views.input.CompassInput;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.Logger;

public class CardExpirationTextWatcher implements TextWatcher {
    private boolean isSlash = false;

    private String mLastInput = "";

    /**
     * Held through a WeakReference so this watcher does not keep the input alive; every branch
     * reads it with get().
     */
    private WeakReference<CompassInput> view;

    public CardExpirationTextWatcher(CompassInput view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        formatCardExpiringDate(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    private void formatCardExpiringDate(Editable s) {
        String input = s.toString();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();

        try {
            // A successful parse means the text already matches MM/yy and is left as it is.
            c.setTime(sdf.parse(input));
        } catch (ParseException e) {
            // Like in case of "/"
            if (s.length() == 2 && isSlash) {
                // Deletion?
                isSlash = false;
                try {
                    // With isSlash set, two characters mean the slash after a month was just
                    // deleted. For "12/" becoming "12", the value 12 is at most 12, so the text
                    // drops to "1"; a value above 12 clears the field.
                    if (Integer.parseInt(input) <= 12) {
                        view.get().setText(view.get().getText().substring(0,1));
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                    } else {
                        s.clear();
                        view.get().setText("");
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                    }
                } catch (NumberFormatException ex) {
                    Logger.e(ex);
                    if (input.startsWith("/")) {
                        view.get().setText("");
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                    }
                }
            } else if (s.length() == 2 && !isSlash) {
                // Addition?
                isSlash = true;
                try {
                    // Two typed digits: "07" becomes "07/" and isSlash stays set, while "13"
                    // exceeds 12 and clears both the field and the flag.
                    if (Integer.parseInt(input) <= 12) {
                        view.get().setText(view.get().getText() + "/");
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                    } else {
                        view.get().setText("");
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                        s.clear();
                        isSlash = false;
                    }
                } catch (NumberFormatException ex) {
                    Logger.e(ex);
                }
            } else if (s.length() == 1) {
                try {
                    int monthDigit = Integer.parseInt(input);
                    // Only a lone digit from 2 to 9 passes this check, and it cannot start a
                    // two-digit month, so "5" becomes "05/" with isSlash set. The digits 0 and 1
                    // wait for a second digit.
                    if (monthDigit > 1 && monthDigit < 12) {
                        isSlash = true;
                        view.get().setText("0" + view.get().getText() + "/");
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                    }
                } catch (NumberFormatException ex) {
                    Logger.e(ex);
                    // A lone non-digit fails parseInt; if it is the slash, the field is cleared.
                    if (input.indexOf("/") == 0) {
                        view.get().setText("");
                        view.get().getTextLayout().setSelection(view.get().getText().length());
                    }
                }
            } else if (input.startsWith("/")) {
                view.get().setText("");
                view.get().getTextLayout().setSelection(view.get().getText().length());
            }
        }
    }
}
