/*
 * Pairs a ministry building constant with how many the country owns; the type is Enum<?> so one
 * list can hold constants from several ministries' Build enums.
 */
package com.garvavo.alternativehistory20tgcentury.models;

/**
 * Buildings of one ministry building type (a MinistriesType.X.Build constant) a country has.
 */
public class MinistryBuilding {
    private Enum<?> type;
    private long amount;

    public MinistryBuilding(Enum<?> type, long amount) {
        this.type = type;
        this.amount = amount;
    }

    public Enum<?> getType() {
        return type;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
