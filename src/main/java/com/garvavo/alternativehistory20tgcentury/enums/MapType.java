package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Landscape of a territory on the 3D map.
 */
public enum MapType {
    EUROPE,
    WINTER,
    DESERT
}
