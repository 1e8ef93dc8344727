/*
 * The constructor fills every FossilBuildingType with zero, so reads and additions find a value
 * for each type. getWood and getStone are shortcuts for the SAWMILL and QUARRY entries.
 * getUpdateString writes one column per type for this country.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.math.BigDecimal;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stock of the raw materials of a country, one amount per producing building type (SAWMILL gives
 * wood, QUARRY stone...). Row of FOSSIL_RESOURCES, one column per FossilBuildingType name.
 */
public class FossilResources implements Savable {
    private final int countryId;
    private final Map<FossilBuildingType, BigDecimal> amounts = new EnumMap<>(FossilBuildingType.class);

    public FossilResources(int countryId) {
        this.countryId = countryId;
        // Every type is pre-filled with zero. If null is later stored through setAmountByType,
        // addAmountByType and getUpdateString throw for that type.
        for (FossilBuildingType type : FossilBuildingType.values()) {
            amounts.put(type, BigDecimal.ZERO);
        }
    }

    public BigDecimal getAmountByType(FossilBuildingType type) {
        return amounts.get(type);
    }

    public void setAmountByType(FossilBuildingType type, BigDecimal amount) {
        amounts.put(type, amount);
    }

    public void addAmountByType(FossilBuildingType type, BigDecimal amount) {
        amounts.put(type, amounts.get(type).add(amount));
    }

    public BigDecimal getWood() {
        return amounts.get(FossilBuildingType.SAWMILL);
    }

    public BigDecimal getStone() {
        return amounts.get(FossilBuildingType.QUARRY);
    }

    /**
     * Amounts are written as plain decimal numbers.
     */
    @Override
    public String getUpdateString() {
        StringBuilder sql = new StringBuilder("UPDATE FOSSIL_RESOURCES SET ");
        for (FossilBuildingType type : FossilBuildingType.values()) {
            // Each column gets its amount as quoted text; toPlainString writes 1E+3 as '1000'
            // rather than in exponent form.
            sql.append(type.name()).append(" = '").append(amounts.get(type).toPlainString()).append("', ");
        }
        // Removes the trailing ", " left after the last column. This relies on the enum having at
        // least one constant.
        sql.setLength(sql.length() - 2);
        // For example, if the types were only SAWMILL and QUARRY, this would give UPDATE
        // FOSSIL_RESOURCES SET SAWMILL = '12.5', QUARRY = '0' WHERE COUNTRY_ID = 3.
        return sql.append(" WHERE COUNTRY_ID = ").append(countryId).toString();
    }
}
