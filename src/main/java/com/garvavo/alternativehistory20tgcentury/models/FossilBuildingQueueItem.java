/*
 * Keeps one country's queued fossil buildings of a single type, with amount and days left held as
 * decimal strings, and builds the SQL that writes them back to the matching QUEUE_ITEM row.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Fossil buildings of one type waiting in the construction queue.
 */
public class FossilBuildingQueueItem extends QueueItem {
    private FossilBuildingType type;

    public FossilBuildingQueueItem(FossilBuildingType type, BigInteger amount, BigInteger daysLeft, int countryId) {
        this.type = type;
        this.amount = String.valueOf(amount);
        this.daysLeft = String.valueOf(daysLeft);
        this.countryId = countryId;
    }

    @Override
    public FossilBuildingType getType() {
        return type;
    }

    @Override
    public String getUpdateString() {
        // Amount and days left are parsed back into BigInteger here, so they must still hold
        // decimal integers. The row is picked by the fixed FOSSIL_BUILDING tag, the country id and
        // the type. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "UPDATE QUEUE_ITEM SET " +
                        " AMOUNT = '%s', " +
                        "DAYS_LEFT = '%s' " +
                        " WHERE TYPE = 'FOSSIL_BUILDING' " +
                        " AND COUNTRY_ID = %d " +
                        " AND INNER_TYPE = '%s'",
                new BigInteger(amount), new BigInteger(daysLeft), countryId, type);
    }
}
