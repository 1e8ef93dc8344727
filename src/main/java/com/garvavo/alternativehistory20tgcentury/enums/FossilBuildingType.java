/*
 * Because the names are stored in the database, a renamed constant no longer matches rows saved
 * under the old name.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Fossil (raw material) buildings; the names are stored in COUNTRY_BUILDING.TYPE.
 */
public enum FossilBuildingType {
    IRON_MINE,
    COPPER_MINE,
    PLUMBUM_MINE,
    GOLD_MINE,
    SAWMILL,
    QUARRY,
    OIL_MINE,
    ALUMINUM_MINE,
    RUBBER_MINE,
    POWER_PLANT
}
