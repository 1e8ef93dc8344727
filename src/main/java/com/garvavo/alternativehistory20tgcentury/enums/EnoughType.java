package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Status values; renaming a constant changes its name() and valueOf() result.
 */
public enum EnoughType {
    ENOUGH,
    NOT_ENOGH_RESURS,
    NOT_ENOGH_LIMIT,
    NOT_ENOGH_SYMBOLS,
    NOT_ENOGH_TIME,
    EMPTY_ENOUGH
}
