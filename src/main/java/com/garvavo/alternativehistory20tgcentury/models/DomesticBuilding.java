/*
 * A mutable bean for one domestic building type of one country. The costs and build time are ints
 * that default to 0. amount, productionPerDay and consumedPerManPerDay are boxed and stay null
 * until set.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;

/**
 * Domestic buildings of one type a country has: their cost, build time, daily production and how
 * much of the product one person consumes per day.
 */
public class DomesticBuilding {
    private int countryId;
    private DomesticBuildingType type;
    /**
     * Boxed, so getAmount returns null until setAmount runs, and unboxing that result into an int
     * throws NullPointerException.
     */
    private Integer amount;
    private int buildingTime;
    /**
     * Null until set, like amount; unboxing it into a double before then throws.
     */
    private Double productionPerDay;
    private Double consumedPerManPerDay;
    private int goldNeeded;
    private int woodNeeded;
    private int stoneNeeded;

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public DomesticBuildingType getType() {
        return type;
    }

    public void setType(DomesticBuildingType type) {
        this.type = type;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBuildingTime(int buildingTime) {
        this.buildingTime = buildingTime;
    }

    public Double getProductionPerDay() {
        return productionPerDay;
    }

    public void setProductionPerDay(Double productionPerDay) {
        this.productionPerDay = productionPerDay;
    }

    public void setConsumedPerManPerDay(Double consumedPerManPerDay) {
        this.consumedPerManPerDay = consumedPerManPerDay;
    }

    public int getGoldNeeded() {
        return goldNeeded;
    }

    public void setGoldNeeded(int goldNeeded) {
        this.goldNeeded = goldNeeded;
    }

    public int getWoodNeeded() {
        return woodNeeded;
    }

    public void setWoodNeeded(int woodNeeded) {
        this.woodNeeded = woodNeeded;
    }

    public int getStoneNeeded() {
        return stoneNeeded;
    }

    public void setStoneNeeded(int stoneNeeded) {
        this.stoneNeeded = stoneNeeded;
    }
}
