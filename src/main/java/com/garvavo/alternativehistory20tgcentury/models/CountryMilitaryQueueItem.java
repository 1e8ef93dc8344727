/*
 * A queue entry whose amount and days left are kept as decimal text in the inherited fields. The
 * constructor converts them from BigInteger with String.valueOf, and getUpdateString parses them
 * back. The update targets the QUEUE_ITEM row with TYPE 'COUNTRY_MILITARY' for this country and
 * inner type.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Military goods of one type that another country has queued.
 */
public class CountryMilitaryQueueItem extends QueueItem {
    private MilitaryBuildingType type;

    public CountryMilitaryQueueItem(MilitaryBuildingType type, BigInteger amount, BigInteger daysLeft, int countryId) {
        this.type = type;
        this.amount = String.valueOf(amount);
        this.daysLeft = String.valueOf(daysLeft);
        this.countryId = countryId;
    }

    @Override
    public MilitaryBuildingType getType() {
        return type;
    }

    @Override
    public String getUpdateString() {
        // new BigInteger throws NumberFormatException if the stored text is not a whole number.
        // The parsed values are written back as quoted text, and the type is written through its
        // string form.
        return String.format(Locale.US, "UPDATE QUEUE_ITEM SET " +
                        " AMOUNT = '%s', " +
                        "DAYS_LEFT = '%s' " +
                        " WHERE TYPE = 'COUNTRY_MILITARY' " +
                        " AND COUNTRY_ID = %d " +
                        " AND INNER_TYPE = '%s'",
                new BigInteger(amount), new BigInteger(daysLeft), countryId, type);
    }
}
