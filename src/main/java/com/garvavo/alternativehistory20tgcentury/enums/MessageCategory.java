/*
 * Three message categories; fromString returns the constant with exactly that name, or null when
 * none matches.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

public enum MessageCategory {
    COMMON,
    ACTION,
    MILITARY;

    public static MessageCategory fromString(String category) {
        try {
            return MessageCategory.valueOf(category);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
