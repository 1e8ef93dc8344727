package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Action state of a unit in the 3D battle.
 */
public enum Act {
    WAIT
}
