/*
 * Since the names are stored in LAWS.TYPE, renaming a constant leaves saved laws unmatched.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * The economic laws: one for each coefficient of LawsController. The names are stored in LAWS.TYPE.
 */
public enum LawType {
    CIVILIAN_PRODUCTION_AMOUNT,
    CIVILIAN_PRODUCTION_SPEED,
    FACTORIES_AND_MINES_CONSTRUCTION
}
