package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Families of goods on the tabs of the production screen: Resources the fossil resources, FOOD
 * the food, Equipment the military goods.
 */
public enum ResourcesPlayerType {
    Equipment,
    FOOD,
    Resources
}
