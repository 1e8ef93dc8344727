package com.garvavo.alternativehistory20tgcentury.models;

import java.util.Date;

/**
 * A trade deal with another country, running until its end date.
 */
public class TradeDeal {
    private Date endDate;

    public Date getEndDate() {
        return endDate;
    }
}
