/*
 * Lists the six army buildings as plain constants with no data of their own.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Army buildings the player can construct.
 */
public enum ArmyBuildType {
    STABLE,
    BARRACKS,
    SHIPYARD,
    FORGE,
    WORKSHOP,
    AERODROME
}
