/*
 * Turns enum constant names into display titles by replacing underscores with spaces and
 * capitalising only the first letter.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import java.util.Locale;

/**
 * Readable title of an enum constant for the adapters' rows: MILITARY_OFFICER becomes
 * "Military officer".
 */
public final class EnumTitle {

    private EnumTitle() {
    }

    public static String of(Enum<?> value) {
        return of(value.name());
    }

    /** The same for a constant's name. */
    public static String of(String name) {
        // Locale.ENGLISH makes the lowercasing the same whatever the device locale is.
        String text = name.replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
