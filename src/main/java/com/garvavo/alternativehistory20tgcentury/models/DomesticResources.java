/*
 * Wraps an EnumMap of amounts in which a type that was never set reads as zero, so addAmountByType
 * works on a new instance: adding 5 to an unset type stores 5.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;

import java.math.BigDecimal;
import java.util.EnumMap;
import java.util.Map;

/**
 * A country's stock of domestic goods (food and goods), one amount per DomesticBuildingType.
 */
public class DomesticResources {
    private final Map<DomesticBuildingType, BigDecimal> amounts = new EnumMap<>(DomesticBuildingType.class);

    public BigDecimal getAmountByType(DomesticBuildingType type) {
        BigDecimal amount = amounts.get(type);
        // A missing key and a null stored through setAmountByType both read as BigDecimal.ZERO.
        return amount == null ? BigDecimal.ZERO : amount;
    }

    public void setAmountByType(DomesticBuildingType type, BigDecimal amount) {
        amounts.put(type, amount);
    }

    public void addAmountByType(DomesticBuildingType type, BigDecimal amount) {
        setAmountByType(type, getAmountByType(type).add(amount));
    }
}
