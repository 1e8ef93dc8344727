/*
 * Four plain constants, one for each storage tab.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Storage tabs.
 */
public enum StorageType {
    GOLD,
    FOSSIL,
    MILITARY,
    DOMESTIC
}
