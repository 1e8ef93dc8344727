package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Outcome of checking an order in a production dialog: enough, or short of resources, of the
 * limit, of symbols or of time; EMPTY_ENOUGH before the first check.
 */
public enum EnoughType {
    ENOUGH,
    NOT_ENOGH_RESURS,
    NOT_ENOGH_LIMIT,
    NOT_ENOGH_SYMBOLS,
    NOT_ENOGH_TIME,
    EMPTY_ENOUGH
}
