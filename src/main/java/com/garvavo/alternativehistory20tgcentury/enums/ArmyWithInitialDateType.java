/*
 * Lists army items and the NEW_ERA marker as plain constants, without holding the years
 * themselves.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Army items that open only from a given year.
 */
public enum ArmyWithInitialDateType {
    STABLE,
    AERODROME,
    PEASANTS_HORSEMAN,
    MERCENARIES_HORSEMAN,
    PEASANTS_SPEARMAN,
    MERCENARIES_SPEARMAN,
    NEW_ERA
}
