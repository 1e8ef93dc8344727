/*
 * Plain constants with no data, each naming one kind of event. MinistryBuildDialog serves
 * MINISTRY_BUILD_CONSTRUCTION, and the other constants follow the same pattern.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Events that GameEngineController.onEvent turns into a dialog or screen.
 */
public enum EventType {
    BASE_INFO,
    INSTANT_BUILD,
    BASE_CONFIRM_MILITARY,
    UNAVAILABLE_RESOURCES_AFTER_UPDATE,
    INFO_BUTTON,
    PARTY_DIALOG,
    EVENT_INFO,
    STORAGE,
    DIPLOMAT_INFO,
    ARMY_BUILD_CONSTRUCTION,
    CANCEL_BUILD,
    BASE_MILITARY_INFO,
    SABOTAGE_INFO,
    SEND_HELP,
    RESEARCH_DIALOG,
    COLONIZATION_DETAIL_INFO,
    SPY_SABOTAGE,
    DRILL,
    MINISTRY_BUILD_CONSTRUCTION,
    MINISTRY_BUILD_INFO
}
