/*
 * Pairs an enum constant of any type with a BigDecimal value and orders items by that value only.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import java.math.BigDecimal;

public class StatisticItem implements Comparable<StatisticItem> {

    private Enum type;
    private BigDecimal value;

    public StatisticItem(Enum type) {
        this.type = type;
        // Starts at zero so comparisons work before any value is set.
        value = BigDecimal.ZERO;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal getValue() {
        return value;
    }

    public Enum getType() {
        return type;
    }

    @Override
    public int compareTo(StatisticItem statisticItem) {
        return this.getValue().compareTo(statisticItem.getValue());
    }
}
