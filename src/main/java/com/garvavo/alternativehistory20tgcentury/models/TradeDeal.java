package com.garvavo.alternativehistory20tgcentury.models;

import java.util.Date;

/**
 * A trade deal with another country, running until its end date (also kept as formatted text).
 */
public class TradeDeal {
    private Date endDate;
    private String endDateText;

    public Date getEndDate() {
        return endDate;
    }

    public String getEndDateText() {
        return endDateText;
    }

    public void setEndDateText(String endDateText) {
        this.endDateText = endDateText;
    }
}
