/*
 * Because research rows store these names, renaming a constant detaches rows saved under the old
 * name.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Industry branches; the names are stored in QUEUE_ITEM.INNER_TYPE for researches.
 */
public enum IndustryType {
    GOLD,
    FOOD,
    FOSSIL,
    MILITARY
}
