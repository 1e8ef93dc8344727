/*
 * Six plain constants whose names must stay equal to the officer products in InAppPurchaseType.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Officers the player can hire.
 */
public enum OfficerType {
    NAVY_OFFICER,
    MILITARY_OFFICER,
    GENERAL_OFFICER,
    TRIBUTE_OFFICER,
    TRADE_OFFICER,
    BUILDING_OFFICER
}
