/*
 * A mutable bean for one army building type of one country: how many exist and the stone, wood and
 * iron one of them costs. The cost setters take int and store it as BigInteger through
 * BigInteger.valueOf, so any arithmetic callers do on the getters' results happens in BigInteger.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;

import java.math.BigInteger;

/**
 * Army buildings of one type a country has, and what one of them costs.
 */
public class ArmyBuilding {
    private int countryId;
    private ArmyBuildType type;
    private int amount;
    /**
     * The three costs are null until their setters run. Because the setters take int, a single
     * cost is limited to the int range even though it is stored as BigInteger.
     */
    private BigInteger stoneNeededAmount;
    private BigInteger woodNeededAmount;
    private BigInteger ironNeededAmount;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public ArmyBuildType getType() {
        return type;
    }

    public void setType(ArmyBuildType type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public BigInteger getStoneNeededAmount() {
        return stoneNeededAmount;
    }

    public void setStoneNeededAmount(int stoneNeededAmount) {
        this.stoneNeededAmount = BigInteger.valueOf(stoneNeededAmount);
    }

    public BigInteger getWoodNeededAmount() {
        return woodNeededAmount;
    }

    public void setWoodNeededAmount(int woodNeededAmount) {
        this.woodNeededAmount = BigInteger.valueOf(woodNeededAmount);
    }

    public BigInteger getIronNeededAmount() {
        return ironNeededAmount;
    }

    public void setIronNeededAmount(int ironNeededAmount) {
        this.ironNeededAmount = BigInteger.valueOf(ironNeededAmount);
    }
}
