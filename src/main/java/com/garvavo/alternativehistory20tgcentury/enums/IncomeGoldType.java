/*
 * Holds a single plain constant, GOLD_FOR_MINE, with no data.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Sources of gold income.
 */
public enum IncomeGoldType {
    GOLD_FOR_MINE
}
