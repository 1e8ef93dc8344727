package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kind of a movement shown on the map.
 */
public enum MovementType {
}
