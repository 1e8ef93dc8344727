/*
 * Base for queued items whose amount and days left are held as decimal strings and exposed as
 * BigInteger. Each getter parses the string again, and each setter stores String.valueOf of the
 * value. A subclass must therefore set both fields before the getters run, because parsing an
 * unset field fails. setAmount(null) stores the text "null", which getAmount then cannot parse.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.math.BigInteger;

/**
 * One row of QUEUE_ITEM: an amount of something queued for a country and the days left until the
 * next one is done. Amount and days left are kept as decimal text; each subclass names its type.
 */
public abstract class QueueItem implements Savable {
    protected String amount;
    protected String daysLeft;
    protected int countryId;

    public abstract Enum<?> getType();

    public BigInteger getAmount() {
        return new BigInteger(amount);
    }

    public void setAmount(BigInteger amount) {
        this.amount = String.valueOf(amount);
    }

    public BigInteger getDaysLeft() {
        return new BigInteger(daysLeft);
    }

    public void setDaysLeft(BigInteger daysLeft) {
        this.daysLeft = String.valueOf(daysLeft);
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
