package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * values() returns these three in declared order, and ordinal() follows that order.
 */
public enum MapFilterType {
    RELATIONS,
    RESOURCES,
    LANDSCAPE
}
