/*
 * Four plain constants, one for each screen that has a build popup.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Screens a build popup is shown for.
 */
public enum PopupType {
    ARMY_BUILD,
    MINISTRY,
    PRODUCTION_FOSSIL,
    PRODUCTION_DOMESTIC
}
