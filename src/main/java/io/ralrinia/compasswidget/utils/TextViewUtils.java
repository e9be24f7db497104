/*
 * Bolds the start of a string for display.
 */
package io.ralrinia.compasswidget.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

@SuppressWarnings("unused")
public class TextViewUtils {

    public static SpannableStringBuilder formatString(String string, int endIndex) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds indexes 0 to endIndex-1; an endIndex below zero or past the text length makes
        // setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.

                setSpan(boldStyleSpan, 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }
}
