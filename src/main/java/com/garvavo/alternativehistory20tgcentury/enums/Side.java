package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Side of a detachment in the 3D battle.
 */
public enum Side {
    PLAYER
}
