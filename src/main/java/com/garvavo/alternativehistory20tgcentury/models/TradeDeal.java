/*
 * Holds a trade offer together with a cached display text of its end date. The constructor formats
 * endDate once through DateFormatHelper, and getDateText returns that stored text without
 * formatting again. All fields except dateText are final, so dateText is the only state that can
 * change after construction.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A country's offer of a quantity of one good (named as in TradeCoefficientsFactory) for a price in
 * gold, open until its end date; once bought, the goods on their way.
 */
public class TradeDeal {
    private final int countryId;
    private final String type;
    private final int quantity;
    private final BigDecimal price;
    private final Date endDate;
    private String dateText;

    public TradeDeal(int countryId, String type, int quantity, BigDecimal price, Date endDate) {
        this.countryId = countryId;
        this.type = type;
        this.quantity = quantity;
        this.price = price;
        this.endDate = endDate;
        updateDateText();
    }

    public int getCountryId() {
        return countryId;
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getDateText() {
        return dateText;
    }

    /**
     * Formats the same final endDate again, and the result replaces dateText.
     */
    public void updateDateText() {
        dateText = DateFormatHelper.formatDate(endDate);
    }
}
