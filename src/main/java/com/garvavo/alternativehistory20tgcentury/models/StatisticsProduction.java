/*
 * Holds six maps of consumption and production amounts for domestic, fossil and military
 * buildings, keyed by building type. Each map is set and read as a whole through its setter and
 * getter, and nothing is combined or computed across them.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

import java.math.BigDecimal;
import java.util.HashMap;

public class StatisticsProduction {
    /**
     * Domestic consumption and production share one key type, so an amount for the same building
     * can be looked up in both maps.
     */
    private HashMap<DomesticBuildingType, BigDecimal> domesticResourcesConsumption;
    private HashMap<DomesticBuildingType, BigDecimal> domesticResourcesProduction;
    /**
     * The fossil pair is keyed by FossilBuildingType and kept separate from the domestic maps.
     */
    private HashMap<FossilBuildingType, BigDecimal> fossilResourcesConsumption;
    private HashMap<FossilBuildingType, BigDecimal> fossilResourcesProduction;
    /**
     * The military pair is keyed by MilitaryBuildingType. None of the six maps has a default
     * value, so each stays null until its setter runs.
     */
    private HashMap<MilitaryBuildingType, BigDecimal> militaryResourcesConsumption;
    private HashMap<MilitaryBuildingType, BigDecimal> militaryResourcesProduction;

    /**
     * Returns the stored map itself, so changes a caller makes to it show up in this object. It is
     * null if the map was never set.
     */
    public HashMap<MilitaryBuildingType, BigDecimal> getMilitaryResourcesProduction() {
        return militaryResourcesProduction;
    }

    /**
     * Keeps the reference that was passed in, so later changes by the caller to that map are seen
     * here.
     */
    public void setMilitaryResourcesProduction(HashMap<MilitaryBuildingType, BigDecimal> militaryResourcesProduction) {
        this.militaryResourcesProduction = militaryResourcesProduction;
    }

    public HashMap<MilitaryBuildingType, BigDecimal> getMilitaryResourcesConsumption() {
        return militaryResourcesConsumption;
    }

    public void setMilitaryResourcesConsumption(HashMap<MilitaryBuildingType, BigDecimal> militaryResourcesConsumption) {
        this.militaryResourcesConsumption = militaryResourcesConsumption;
    }

    public HashMap<FossilBuildingType, BigDecimal> getFossilResourcesProduction() {
        return fossilResourcesProduction;
    }

    public void setFossilResourcesProduction(HashMap<FossilBuildingType, BigDecimal> fossilResourcesProduction) {
        this.fossilResourcesProduction = fossilResourcesProduction;
    }

    public HashMap<FossilBuildingType, BigDecimal> getFossilResourcesConsumption() {
        return fossilResourcesConsumption;
    }

    public void setFossilResourcesConsumption(HashMap<FossilBuildingType, BigDecimal> fossilResourcesConsumption) {
        this.fossilResourcesConsumption = fossilResourcesConsumption;
    }

    /**
     * Unlike StatisticsPopulation, these getters give no empty map when the field is unset;
     * callers must handle null.
     */
    public HashMap<DomesticBuildingType, BigDecimal> getDomesticResourcesProduction() {
        return domesticResourcesProduction;
    }

    public void setDomesticResourcesProduction(HashMap<DomesticBuildingType, BigDecimal> domesticResourcesProduction) {
        this.domesticResourcesProduction = domesticResourcesProduction;
    }

    public HashMap<DomesticBuildingType, BigDecimal> getDomesticResourcesConsumption() {
        return domesticResourcesConsumption;
    }

    public void setDomesticResourcesConsumption(HashMap<DomesticBuildingType, BigDecimal> domesticResourcesConsumption) {
        this.domesticResourcesConsumption = domesticResourcesConsumption;
    }
}
