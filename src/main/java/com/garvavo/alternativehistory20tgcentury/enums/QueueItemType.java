/*
 * Renaming a constant leaves QUEUE_ITEM rows saved under the old name unmatched.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kinds of QUEUE_ITEM rows; the name is stored in QUEUE_ITEM.TYPE.
 */
public enum QueueItemType {
    FOSSIL_BUILDING,
    COUNTRY_MILITARY,
    ARMY_BUILDING,
    DOMESTIC_BUILDING,
    MINISTRY_BUILDING,
    DRAFT
}
