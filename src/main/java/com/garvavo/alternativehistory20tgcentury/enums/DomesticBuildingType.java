/*
 * Twelve plain constants naming the food and goods buildings, with no data attached.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Domestic (food and goods) buildings.
 */
public enum DomesticBuildingType {
    SALT,
    CLOTHES,
    HATS,
    FUR,
    BREAD,
    MEAT,
    WHEAT,
    HORSES,
    COWS,
    INCENSE,
    SHEEP,
    FLOUR
}
