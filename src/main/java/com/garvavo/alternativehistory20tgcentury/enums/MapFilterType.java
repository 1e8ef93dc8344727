package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Filters of the map screen.
 */
public enum MapFilterType {
    RELATIONS,
    RESOURCES,
    LANDSCAPE
}
