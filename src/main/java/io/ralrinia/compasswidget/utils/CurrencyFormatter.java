package io.ralrinia.compasswidget.utils;

import androidx.annotation.NonNull;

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
}
