/*
 * Six kinds of military building; fromString returns the exactly named constant, or null instead
 * of an IllegalArgumentException.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

public enum MilitaryBuildingType {
    SHIELD,
    HELMET,
    SHIP,
    BOW,
    SPEAR,
    SWORD;

    public static MilitaryBuildingType fromString(String value) {
        try {
            return MilitaryBuildingType.valueOf(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
