/*
 * Plain product constants. The six officer products repeat the OfficerType names exactly, so the
 * two enums must keep those names in step.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * In-app products. The officer products carry the OfficerType names (rank 4 officers); LIBERALISM
 * opens that ideology to the player.
 */
public enum InAppPurchaseType {
    EPIDEMIES,
    EASY_START,
    GEMS_MADNESS,
    ACCELERATION,
    SWORDSMEN_100000,
    SPEARMEN_100000,
    ARCHER_100000,
    RIDER_100000,
    CANNON_100000,
    WARSHIP_100000,
    NAVY_OFFICER,
    MILITARY_OFFICER,
    GENERAL_OFFICER,
    TRIBUTE_OFFICER,
    TRADE_OFFICER,
    BUILDING_OFFICER,
    LIBERALISM
}
