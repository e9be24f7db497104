/*
 * Turns date text into a Date with SimpleDateFormat in the US locale, so month and am/pm names are
 * read in English on any device; null or unparsable text gives null.
 */
package io.ralrinia.compasswidget.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static Date getUtcDate(@NonNull String utcDateFormat, @Nullable String dateStr) {
        Date date = null;
        SimpleDateFormat format = null;

        if (null != dateStr) {
            try {
                format = new SimpleDateFormat(utcDateFormat, Locale.US);
                // Every "Z" becomes "-0000", so text ending in 45Z reads as UTC under a pattern
                // with an unquoted Z zone letter.
                date = format.parse(dateStr.replace("Z", "-0000"));
            } catch (ParseException e) {
            }

        }

        return date;
    }

    public static Date getDate(@NonNull String dateFormat, @Nullable String dateStr) {
        Date date = null;
        SimpleDateFormat format = null;

        if (null != dateStr) {
            try {
                format = new SimpleDateFormat(dateFormat, Locale.US);
                date = format.parse(dateStr);
            } catch (ParseException e) {
            }

        }

        return date;
    }

}
