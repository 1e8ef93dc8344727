/*
 * Lists the six unit kinds that ArmyUnitFactory equips and DraftDialog drafts.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Army unit kinds that can be drilled.
 */
public enum ArmyUnitType {
    SWORDSMAN,
    SPEARMAN,
    ARCHER,
    HORSEMAN,
    SIEGE_WEAPON,
    WARSHIP
}
