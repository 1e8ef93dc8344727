package com.garvavo.alternativehistory20tgcentury.models;

/**
 * Buildings of one ministry building type (a MinistriesType.X.Build constant) a country has.
 */
public class MinistryBuilding {
    private int countryId;
    private Enum<?> type;
    private long amount;

    public MinistryBuilding(int countryId, Enum<?> type, long amount) {
        this.countryId = countryId;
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
