package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * States of an international meeting (see Meeting).
 */
public enum MeetingStateType {
    PENDING,
    ACTIVE,
    HISTORY
}
