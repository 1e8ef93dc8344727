package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Inserting a state between these shifts the ordinal() of every later state.
 */
public enum MeetingStateType {
    PENDING,
    ACTIVE,
    HISTORY
}
