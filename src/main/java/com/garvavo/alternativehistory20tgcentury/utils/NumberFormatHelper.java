/*
 * Formats any Number as a whole number grouped in threes with spaces: 12345678 gives "12 345 678".
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Whole numbers with a space between thousands, e.g. "12 345 678".
 */
public class NumberFormatHelper {

    public static String formatNumber(Number number) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setGroupingSeparator(' ');
        // The pattern has no fraction digits and DecimalFormat rounds HALF_EVEN, so 2.5 prints
        // "2".
        return new DecimalFormat("#,##0", symbols).format(number);
    }
}
