/*
 * Holds a country's six military stock amounts, each starting at zero, and lets callers read or
 * replace one by building type. It converts back and forth with MilitaryResources, which extends
 * it. The copy constructor here takes only the amounts and country id, so production statuses are
 * left behind.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

import java.math.BigDecimal;

public class MilitaryResourcesDecoder {
    /**
     * Amounts are BigDecimal so fractional stock survives additions. BigDecimal is immutable, so
     * sharing one instance between copies cannot carry a change from one to the other.
     */
    protected BigDecimal shields = BigDecimal.ZERO;
    protected BigDecimal helmets = BigDecimal.ZERO;
    protected BigDecimal ships = BigDecimal.ZERO;
    protected BigDecimal bows = BigDecimal.ZERO;
    protected BigDecimal spears = BigDecimal.ZERO;
    protected BigDecimal swords = BigDecimal.ZERO;
    protected int countryId;

    public int getCountryId() {
        return countryId;
    }

    public BigDecimal getShields() {
        return shields;
    }

    public BigDecimal getHelmets() {
        return helmets;
    }

    public BigDecimal getShips() {
        return ships;
    }

    public BigDecimal getBows() {
        return bows;
    }

    public BigDecimal getSpears() {
        return spears;
    }

    public BigDecimal getSwords() {
        return swords;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setShields(BigDecimal shields) {
        this.shields = shields;
    }

    public void setHelmets(BigDecimal helmets) {
        this.helmets = helmets;
    }

    public void setShips(BigDecimal ships) {
        this.ships = ships;
    }

    public void setBows(BigDecimal bows) {
        this.bows = bows;
    }

    public void setSpears(BigDecimal spears) {
        this.spears = spears;
    }

    public void setSwords(BigDecimal swords) {
        this.swords = swords;
    }

    public MilitaryResourcesDecoder() {}

    /**
     * Fields are assigned the same BigDecimal references as the source, and a null source throws
     * NullPointerException.
     */
    public MilitaryResourcesDecoder(MilitaryResources militaryResources) {
        this.countryId = militaryResources.getCountryId();
        this.shields = militaryResources.getShields();
        this.helmets = militaryResources.getHelmets();
        this.ships = militaryResources.getShips();
        this.bows = militaryResources.getBows();
        this.spears = militaryResources.getSpears();
        this.swords = militaryResources.getSwords();
    }

    /**
     * SHIELD and any type without its own case fall to the default branch and return the shield
     * amount. A null type throws NullPointerException.
     */
    public BigDecimal getAmountByType(MilitaryBuildingType type) {
        switch (type) {
            case HELMET:
                return getHelmets();
            case SHIP:
                return getShips();
            case BOW:
                return getBows();
            case SPEAR:
                return getSpears();
            case SWORD:
                return getSwords();
            default:
                return getShields();
        }
    }

    /**
     * Unlike getAmountByType there is no default, so a type without a case leaves all amounts
     * unchanged. A null amount is stored as given.
     */
    public void setAmountByType(MilitaryBuildingType type, BigDecimal amount) {
        switch (type) {
            case SHIELD:
                setShields(amount);
                break;
            case HELMET:
                setHelmets(amount);
                break;
            case SHIP:
                setShips(amount);
                break;
            case BOW:
                setBows(amount);
                break;

            case SPEAR:
                setSpears(amount);
                break;

            case SWORD:
                setSwords(amount);
                break;
        }
    }

}
