package io.ralrinia.compasswidget.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormatter {

    public static @NonNull
    @Deprecated
    String currencyConverter(@NonNull String inputAmount) {
        String currency = null;
        NumberFormat formatter = null;
        // Currency format of the default locale
        formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // After trimming, the whole string must be a plain decimal. Empty or non-numeric input
        // throws NumberFormatException.
        currency = formatter.format(new BigDecimal(inputAmount.trim()));
        return currency;
    }

    public static @NonNull
    @Deprecated
    String priceFormatter(@NonNull Double inputAmount) {
        String currency = null;
        NumberFormat formatter = null;
        // Currency format of the default locale
        formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // Unboxing a null throws NullPointerException, and NaN or infinity throws
        // NumberFormatException. The formatter rounds the exact binary value.
        currency = formatter.format(new BigDecimal(inputAmount));
        return currency;
    }

    /**
     * The amount in the currency format of the locale, e.g. 1.5 gives "$1.50" in en_US. A missing
     * amount is shown as zero.
     */
    public static @NonNull String format(@Nullable Number amount, @NonNull Locale locale) {
        double value = amount == null ? 0.0 : amount.doubleValue();
        return NumberFormat.getCurrencyInstance(locale).format(value);
    }

    public static @NonNull String format(@Nullable Number amount) {
        return format(amount, Locale.getDefault());
    }

    /** An amount sent as text, e.g. a balance "12.5". */
    public static @NonNull String format(@NonNull String amount) {
        return currencyConverter(amount);
    }

    public static @NonNull String formatPrice(@Nullable Number amount) {
        return format(amount, Locale.getDefault());
    }

    public static @NonNull String formatPrice(@Nullable Number amount, @NonNull Locale locale) {
        return format(amount, locale);
    }

    public static @NonNull String formatToCurrency(@Nullable Number amount, @NonNull Locale locale) {
        return format(amount, locale);
    }
}
