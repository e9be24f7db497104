package io.ralrinia.compasswidget.utils;

import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.Logger;

public class TimeUtils {

    public static final String TIME_FORMAT_H_MM_A = "h:mma";

    public static final int MILLISECONDS_IN_A_SECOND = 1000;

    /**
     * 60 * 1000.
     */
    public static final int MILLISECONDS_IN_AN_MINUTE = 60000;

    /**
     * 60 * 60 * 1000.
     */
    public static final int MILLISECONDS_IN_AN_HOUR = 3600000;

    public static final String UTC = "UTC";

    public static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");


    public static long getTimeMilliSeconds(LocalDateTime localDateTime) {
        // A local time skipped by a daylight-saving change moves later by the gap; a repeated
        // local time takes the earlier offset.
        ZonedDateTime zdt = localDateTime.atZone(ZoneId.systemDefault());
        return zdt.toInstant().toEpochMilli();
    }

    /**
     * Returns true if str1 is later than str2. Only the first 19 characters of each string are
     * compared; dateFormat is not used.
     *
     * @param str1
     * @param str2
     * @param dateFormat
     */
    public static boolean comparismLogic(String str1, String str2, String dateFormat) {
        boolean isFirstLater = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date first = null;
        Date second = null;
        try {
            // The first 19 characters are the date and time to the second. Any fraction or zone
            // suffix is dropped and replaced by a literal Z. A shorter string throws
            // StringIndexOutOfBoundsException.
            first = formatter.parse(str1.substring(0, 19) + "Z");
            second = formatter.parse(str2.substring(0, 19) + "Z");
            // Equal times give false, as does a parse failure.
            if (first.after(second)) {
                isFirstLater = true;
            }
        } catch (ParseException e) {
            Logger.log(e);
        }
        return isFirstLater;
    }

    public static String getTimeBeforeOneHour(Resources resources) {
        Calendar calendar = Calendar.getInstance(resources.getConfiguration().locale);
        calendar.setTimeZone(TimeZone.getTimeZone(UTC));
        // Subtracts one hour. The fields are then printed in the calendar's zone, which is UTC.
        calendar.add(Calendar.HOUR, -1);
        return android.text.format.DateFormat.format("yyyy-MM-dd'T'HH:mm:ss'Z'", calendar).toString();
    }

    /**
     * offsetString is "H:m:s" with at least three numeric parts, or split and parseInt throw. For
     * example "01:30:15" adds 3600000 + 1800000 + 15000 = 5415000 ms. The result is "h:mma" in the
     * device zone.
     */
    public static String calculateFutureOffset(@NonNull String offsetString,
                                               @NonNull Instant instant) {
        String[] timeOffset = offsetString.split(":");
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT_H_MM_A);
        // The three products are summed as int before the long epoch value is added, so the offset
        // must stay below Integer.MAX_VALUE ms, about 596 hours.
        long millies = MILLISECONDS_IN_A_SECOND * Integer.parseInt(timeOffset[2]) +
                MILLISECONDS_IN_AN_MINUTE * Integer.parseInt(timeOffset[1]) +
                MILLISECONDS_IN_AN_HOUR * Integer.parseInt(timeOffset[0]) + instant.toEpochMilli();
        Date futureDate = new Date(millies);
        return dateFormat.format(futureDate);
    }

    /**
     * Adds an "HH:mm:ss" offset to the instant and formats the result in UTC.
     */
    public static String calculateFutureOffsetInIsoDateTime(@NonNull String offsetString,
                                                            @NonNull Instant instant) {
        String[] timeOffset = offsetString.split(":");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Same int limit and "H:m:s" rules as calculateFutureOffset.
        long millies = MILLISECONDS_IN_AN_HOUR * Integer.parseInt(timeOffset[0]) +
                MILLISECONDS_IN_AN_MINUTE * Integer.parseInt(timeOffset[1]) +
                MILLISECONDS_IN_A_SECOND * Integer.parseInt(timeOffset[2]) + instant.toEpochMilli();
        Date futureDate = new Date(millies);
        // Without this the fields would print in the device zone while still ending in the literal
        // Z.
        dateFormat.setTimeZone(TimeZone.getTimeZone(UTC));
        return dateFormat.format(futureDate);
    }

    /**
     * Adds an "HH:mm:ss" offset to the instant and formats the result in UTC with UTC_FORMAT.
     */
    public static String calculateFutureOffsetInUTCFormat(@NonNull String offsetString,
                                                          @NonNull Instant instant) {
        String[] timeOffset = offsetString.split(":");
        SimpleDateFormat dateFormat = new SimpleDateFormat(UTC_FORMAT);
        long millies = MILLISECONDS_IN_AN_HOUR * Integer.parseInt(timeOffset[0]) +
                MILLISECONDS_IN_AN_MINUTE * Integer.parseInt(timeOffset[1]) +
                MILLISECONDS_IN_A_SECOND * Integer.parseInt(timeOffset[2]) + instant.toEpochMilli();
        Date futureDate = new Date(millies);
        dateFormat.setTimeZone(TimeZone.getTimeZone(UTC));
        return dateFormat.format(futureDate);
    }

    public static String getFormattedDateInStringFormat(@NonNull String requiredDateFormat,
                                                        @NonNull String initialDateFormat,
                                                        @NonNull String offsetString) {
        // offsetString is parsed with requiredDateFormat; after applyPattern the same formatter
        // writes it with initialDateFormat.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(requiredDateFormat);
        DateFormatSymbols dateFormatSymbols =
                new DateFormatSymbols(Locale.getDefault());
        dateFormatSymbols.setAmPmStrings(new String[]{"am", "pm"});
        Date date = null;
        try {
            date = simpleDateFormat.parse(offsetString);
        } catch (ParseException e) {
            Logger.log(e);
        }
        simpleDateFormat.applyPattern(initialDateFormat);
        // The lowercase am/pm symbols are set after parsing, so they change only the output, e.g.
        // "3:05 pm" for a pattern with 'a'.
        simpleDateFormat.setDateFormatSymbols(dateFormatSymbols);
        // A failed parse leaves date null, and format then throws NullPointerException.
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the localized short time of an ISO zoned date time string in the default time zone.
     * Accepts strings with and without 'Z' at the end. The passed locale is not used.
     */
    public static String setLocalPickupTime(String utcTime, Locale currentLocale) {
        String timeText = "";
        ZonedDateTime zdt;

        // ISO_ZONED_DATE_TIME requires an offset. Appending Z makes a string without one read as
        // UTC.
        if (utcTime.contains("Z"))
            zdt = ZonedDateTime.parse(utcTime, DateTimeFormatter.ISO_ZONED_DATE_TIME);
        else
            zdt = ZonedDateTime.parse(utcTime + "Z", DateTimeFormatter.ISO_ZONED_DATE_TIME);

        LocalDateTime localDateTime =
                LocalDateTime.ofInstant(zdt.toInstant(), ZoneId.systemDefault());
        Locale locale = Locale.getDefault();
        timeText = localDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                                                         .withLocale(locale));

        return timeText;
    }


    public static String setLocalPickupTime24(String utcTime) {
        String timeText = "";
        ZonedDateTime zdt;

        if (utcTime.contains("Z"))
            zdt = ZonedDateTime.parse(utcTime, DateTimeFormatter.ISO_ZONED_DATE_TIME);
        else
            zdt = ZonedDateTime.parse(utcTime + "Z", DateTimeFormatter.ISO_ZONED_DATE_TIME);

        LocalDateTime localDateTime =
                LocalDateTime.ofInstant(zdt.toInstant(), ZoneId.systemDefault());

        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Only the first ten characters are parsed, as yyyy-MM-dd. If that fails the method
            // returns the empty string.
            parser.parse(utcTime.substring(0, 10));
            // HH gives the 24-hour value, e.g. 15:05.
            timeText = localDateTime.format(DateTimeFormatter.ofPattern("HH:mm")
                                                             .withZone(ZoneId.systemDefault()));

            timeText = " " + timeText;
        } catch (ParseException e) {
            Logger.log(e);
        }


        return timeText;
    }


    public static String setAmPm(String utcTime) {
        // Needs a two-digit hour and minute: "15:05" becomes "03:05 PM", with the marker text from
        // the default locale. Other input throws DateTimeParseException.
        LocalTime time = LocalTime.parse(utcTime, DateTimeFormatter.ofPattern("HH:mm"));
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm a");
        return time.format(formatter);
    }

    /**
     * Returns the localized short time of the epoch milliseconds in the default time zone,
     * or an empty string for -1.
     *
     * @param utcDate epoch milliseconds
     *
     * @return localized time
     */
    public static String getTimeFromDate(long utcDate) {
        String timeText = "";
        if (utcDate == -1) {
            return timeText;
        }

        Instant instant = Instant.ofEpochMilli(utcDate);
        LocalDateTime localDateTime =
                LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
        Locale locale = Locale.getDefault();
        timeText = localDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                                                         .withLocale(locale));
        return timeText;
    }

    public static String getCurrentTime(Resources resources) {
        // The locale does not set the zone; the calendar is set to UTC.
        Calendar c = Calendar.getInstance(resources.getConfiguration().locale);
        c.setTimeZone(TimeZone.getTimeZone(UTC));
        return android.text.format.DateFormat.format("yyyy-MM-dd'T'HH:mm:ss'Z'", c).toString();
    }

    /**
     * Converts an ISO zoned date time string to the localized short time in the default time zone.
     */
    public static String convertIsoStringToLocaleAmPm(@NonNull String utcTime) {
        String timeText;
        try {
            ZonedDateTime zdt = ZonedDateTime.parse(utcTime, DateTimeFormatter.ISO_ZONED_DATE_TIME);
            timeText = convertZonedDateTimeToLocaleAmPm(zdt);
        } catch (DateTimeParseException dtpe) {
            // Failures return this literal text instead of throwing.
            timeText = "Parse Error";
        }
        return timeText;
    }

    public static String convertIsoStringToLocaleAmPm(@NonNull String utcTime,
                                                      @NonNull Locale currentLocale) {
        String timeText;
        try {
            ZonedDateTime zdt = ZonedDateTime.parse(utcTime, DateTimeFormatter.ISO_ZONED_DATE_TIME);
            timeText = convertZonedDateTimeToLocaleAmPm(zdt, currentLocale);
        } catch (DateTimeParseException dtpe) {
            timeText = "Parse Error";
        }
        return timeText;
    }


    /**
     * Converts a ZonedDateTime to the localized short time in the default time zone.
     */
    public static String convertZonedDateTimeToLocaleAmPm(@NonNull ZonedDateTime zonedDateTime) {

        LocalDateTime localDateTime = LocalDateTime.ofInstant(zonedDateTime.toInstant(),
                                                              ZoneId.systemDefault());
        DateTimeFormatter formatter =
                DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault());

        return localDateTime.format(formatter);
    }


    public static String convertZonedDateTimeToLocaleAmPm(@NonNull ZonedDateTime zonedDateTime,
                                                          @NonNull Locale currentLocale) {

        // The time is shifted into the device zone, whatever zone zonedDateTime carries.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(zonedDateTime.toInstant(),
                                                              ZoneId.systemDefault());
        DateTimeFormatter formatter =
                DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(currentLocale);

        return localDateTime.format(formatter);
    }

    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        // Setting UTC makes the printed fields match the literal Z.
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        return android.text.format.DateFormat.format("yyyy-MM-dd'T'HH:mm:ss'Z'", c).toString();
    }

    public static @NonNull
    Date dateAfterRemovingTime(@NonNull Date currentDate) {
        // Midnight in the device default zone. A new Date is returned and currentDate is left
        // unchanged.
        Calendar cl = Calendar.getInstance();
        cl.setTime(currentDate);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MILLISECOND, 0);
        return cl.getTime();
    }

    /**
     * Returns the day of the week with Sunday as 0 and Saturday as 6.
     */
    public static int getCurrentDay() {
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            default:
                // SUNDAY is the only value left for this branch.
                return 0;
        }
    }

    /**
     * Returns the time as an Instant, parsed with the given format in the default time zone.
     *
     * @param timeText the time as string for which the corresponding Instant object is required.
     * @param format   the format in which the time string is written.
     *
     * @return the time as Instant object in default time zone.
     */
    public static Instant getTimeInstant(@NonNull String timeText, @NonNull String format) {

        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
        // The pattern must supply both date and time fields. A time-only pattern such as "h:mm a"
        // makes LocalDateTime.from throw DateTimeException.
        final LocalDateTime dateTime = LocalDateTime.from(formatter.parse(timeText));
        final ZoneId zone = ZoneId.systemDefault();
        return Instant.from(ZonedDateTime.of(dateTime, zone));
    }

    public static String getDateInThePast(int calenderUnit, int calenderValue) {
        Calendar cal = Calendar.getInstance();
        // A negative calenderValue moves back and a positive one moves forward;
        // (Calendar.DAY_OF_MONTH, -7) is one week earlier. The result is printed in UTC.
        cal.add(calenderUnit, calenderValue);
        Date dateInThePast = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone(UTC));
        return dateFormat.format(dateInThePast);
    }

    /**
     * Returns the number of whole days from now to the given date: positive for a future date,
     * negative for a past date, zero within a day.
     *
     * @param currentDate date in "yyyy-MM-dd'T'HH:mm:ssXXX" format
     *
     * @return difference in days
     */
    public static int getDaysDiff(String currentDate) {
        String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
        SimpleDateFormat parser = new SimpleDateFormat(DATE_FORMAT);

        Date date = null;
        try {
            date = parser.parse(currentDate);
        } catch (ParseException e) {
            Logger.log(e);
        }
        Date now = new Date();

        // A parse failure leaves date null, and this line then throws NullPointerException.
        long diff = date.getTime() - now.getTime();

        // Division truncates toward zero: 36 hours ahead gives 1 and 36 hours ago gives -1.
        return (int) (diff / android.text.format.DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Parses a UTC date string in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format.
     *
     * @param date the date string in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format.
     *
     * @return the parsed Date, or the current date if parsing fails.
     */
    public static Date getLocalDate(@NonNull String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The Z in the pattern is literal, so the zone must be set here for the text to be read as
        // UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return dateFormat.parse(date);


        } catch (ParseException e) {
            Logger.log(e);
        }
        return new Date();
    }

    /**
     * Returns the time of day of an ISO instant string in the default time zone, parsed back
     * with "hh:mm a". Returns the current date if parsing fails.
     */

    public Date getDate(@NonNull String date) {

        String timeOfDay = "";
        Date result = new Date();

        try {
            // Instant.parse throws DateTimeParseException, which the catch below does not handle.
            Instant stamp = Instant.parse(date);
            final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm a").withZone(ZoneId.systemDefault());
            timeOfDay = formatter.format(stamp);
            SimpleDateFormat parser = new SimpleDateFormat("hh:mm a");
            // Only hour, minute and marker survive, so the returned Date keeps the time of day but
            // not the original date.
            result = parser.parse(timeOfDay);
        } catch (ParseException e) {
            Log.d("", e.getMessage() + "getDate");
        }

        return result;
    }

    /**
     * Returns the current date in "yyyy-MM-dd" format.
     *
     * @return current date in String format.
     */
    public static String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date());
    }

    /**
     * Returns the current time in UTC time zone.
     *
     * @return current time.
     */
    public static String getCurrentTimeInSSSZ() {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        dateFormat.setTimeZone(c.getTimeZone());
        return dateFormat.format(c.getTime());
    }

    public static String getCurrentTimeUTC() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    /**
     * A new formatter is created on each call, so one caller changing it does not affect another.
     */
    public static SimpleDateFormat getDateFormatterWithUTC() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    /**
     * Returns the time of a UTC date string as " h:mma" in the default time zone.
     *
     * @param timeInUTCFormat the time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format.
     *
     * @return the time prefixed with a space.
     */
    public static @NonNull
    String formatPickupTime(@NonNull String timeInUTCFormat, @NonNull Locale localeToUse) {
        String convertedTime = "";
        Date startDate = null;
        SimpleDateFormat parser =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", localeToUse);
        SimpleDateFormat formatter = new SimpleDateFormat("h:mma", localeToUse);
        // Only the parser is set to UTC; the formatter prints in the device zone.
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            startDate = parser.parse(timeInUTCFormat);
        } catch (ParseException e) {
            Logger.log(e);
        }
        // If parsing failed, startDate is null and this throws NullPointerException.
        convertedTime = formatter.format(startDate);
        convertedTime = " " + convertedTime;
        return convertedTime;
    }

    public static String setMilliSeconds(String date) {

        String milliSeconds = "";
        Date startDate = null;
        // The zone is set to UTC so the time is read to match the Z at the end of the text.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        parser.setTimeZone(TimeZone.getTimeZone(UTC));
        try {
            startDate = parser.parse(date);
        } catch (ParseException e) {
            Logger.log(e);
        }
        // Epoch milliseconds as a decimal string. A failed parse makes this throw
        // NullPointerException.
        milliSeconds = Long.toString(startDate.getTime());

        return milliSeconds;
    }

    public static String getDateInUTCFormat(String inputDate, Locale currentLocale) {
        SimpleDateFormat inputFormatter =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentLocale);
        Date date = null;
        try {
            date = inputFormatter.parse(inputDate);
        } catch (ParseException e) {
            Logger.log(e);
        }
        // Parsing and formatting share one lenient formatter and one zone, so the output is the
        // normalized input: minute 61 becomes minute 01 of the next hour. A failed parse throws
        // NullPointerException here.
        return inputFormatter.format(date);
    }

    public static String getDateInMMMMddyyyyFormat(String inputDate, Locale currentLocale) {
        SimpleDateFormat simpleDateFormat = null;
        Date date = null;
        String formattedOrderDate = "";

        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentLocale);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(inputDate);
            simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", currentLocale);
            // Read as UTC and printed in the device zone, so near midnight the day shown can
            // differ from the day in the input. Returns "" if parsing fails.
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            formattedOrderDate = simpleDateFormat.format(date);

        } catch (ParseException e) {
            Logger.log(e);
        }

        return formattedOrderDate;
    }

    public static String[] splitTime(String date) {
        // Trailing empty strings are dropped: "a-b-" gives two parts.
        return date.split("-");
    }
}
