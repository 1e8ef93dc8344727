/*
 * Formats and parses game dates with the dd-MM-yyyy pattern; 5 January 1914 becomes "05-01-1914".
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one date format of the game, e.g. "01-01-1914".
 */
public class DateFormatHelper {

    public static String createFormatPattern() {
        return "dd-MM-yyyy";
    }

    public static String formatDate(Date date) {
        // A new SimpleDateFormat is made per call because one instance is not thread-safe;
        // Locale.ENGLISH keeps the digits ASCII on any device.
        return new SimpleDateFormat(createFormatPattern(), Locale.ENGLISH).format(date);
    }

    public static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat(createFormatPattern(), Locale.ENGLISH).parse(date);
    }
}
