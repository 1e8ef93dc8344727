/*
 * Queue entry for military production: it pairs a building type with the amount, days left and
 * country id it inherits, and renders them as an SQL UPDATE for its stored row.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

import java.math.BigInteger;
import java.util.Locale;

public class MilitaryQueueItem extends QueueItem {

    @Override
    public MilitaryBuildingType getType() {
        return type;
    }

    public void setType(MilitaryBuildingType type) {
        this.type = type;
    }

    private MilitaryBuildingType type;

    public MilitaryQueueItem() {}

    /**
     * Amounts are kept as decimal text via String.valueOf, so a null BigInteger is stored as the
     * text null.
     */
    public MilitaryQueueItem(MilitaryBuildingType type, BigInteger amount, BigInteger daysLeft, int countryId) {
        this.type = type;
        this.amount = String.valueOf(amount);
        this.daysLeft = String.valueOf(daysLeft);
        this.countryId = countryId;
    }

    /**
     * The row is matched by the MILITARY tag, the country id and the type's string form.
     */
    @Override
    public String getUpdateString() {
        return String.format(Locale.US, "UPDATE QUEUE_ITEM SET " +
                        " AMOUNT = '%s', " +
                        "DAYS_LEFT = '%s' " +
                        " WHERE TYPE = 'MILITARY' " +
                        " AND COUNTRY_ID = %d " +
                        " AND INNER_TYPE = '%s'",
                amount, daysLeft, countryId, type);
    }

}
