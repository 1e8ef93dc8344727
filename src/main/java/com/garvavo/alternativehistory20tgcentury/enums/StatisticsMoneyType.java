/*
 * Row kinds for a money statistics list: headers, income sources and expense items.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

public enum StatisticsMoneyType {
    HEADER_MAIN,
    HEADER_INCOME,
    INCOME_GOLD_MINES,
    INCOME_TRIBUTE,
    HEADER_EXPENSES,
    EXPENSES_DRILL,
    EXPENSES_OFFICERS,
    EXPENSES_EMBASSIES,
    EXPENSES_STORAGES
}
