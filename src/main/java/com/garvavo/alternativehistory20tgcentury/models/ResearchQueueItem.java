/*
 * A queue entry for research in one industry that keeps amount and days left as text in fields
 * inherited from QueueItem, and builds the SQL UPDATE for its row in QUEUE_ITEM.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;

import java.math.BigInteger;
import java.util.Locale;

public class ResearchQueueItem extends QueueItem {
    private IndustryType type;

    public ResearchQueueItem() {}

    public ResearchQueueItem(IndustryType type, BigInteger amount, BigInteger daysLeft, int countryId) {
        this.type = type;
        // BigIntegers are stored as their decimal text, so 1500 becomes "1500". A null argument
        // becomes the text "null".
        this.amount = String.valueOf(amount);
        this.daysLeft = String.valueOf(daysLeft);
        this.countryId = countryId;
    }

    @Override
    public IndustryType getType() {
        return type;
    }

    public void setType(IndustryType type) {
        this.type = type;
    }

    @Override
    public String getUpdateString() {
        // The row is chosen by the fixed type 'RESEARCH', the country id and the industry type
        // name. Amount and days are written back as quoted strings.
        return String.format(Locale.US,
                "UPDATE QUEUE_ITEM SET  " +
                        "AMOUNT = '%s', " +
                        "DAYS_LEFT = '%s' " +
                        " WHERE TYPE = 'RESEARCH' " +
                        " AND COUNTRY_ID = %d " +
                        " AND INNER_TYPE = '%s'",
                amount, daysLeft, countryId, type);
    }
}
