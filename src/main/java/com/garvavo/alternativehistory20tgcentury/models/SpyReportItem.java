/*
 * Plain data record for one spy report line with an amount, a power and a type label, all as
 * public fields.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import java.math.BigDecimal;

public class SpyReportItem {
    public BigDecimal amount;
    public int power;
    public String type;
}
