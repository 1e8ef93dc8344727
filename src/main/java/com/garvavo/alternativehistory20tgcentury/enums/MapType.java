package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Reordering these changes ordinal() and the order of values().
 */
public enum MapType {
    EUROPE,
    WINTER,
    DESERT
}
