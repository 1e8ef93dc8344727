package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kind of a division stored in the divisions table.
 */
public enum DivisionType {
    SPIES,
    SABOTEURS
}
