package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kind of bandits shown on the map.
 */
public enum BanditType {
}
