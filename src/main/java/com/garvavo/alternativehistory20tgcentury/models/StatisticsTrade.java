/*
 * Holds buy and sell prices per building type for domestic, fossil and military goods in six
 * separate maps. Each map is set and read whole with no defaults and no logic between them.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

import java.math.BigDecimal;
import java.util.HashMap;

public class StatisticsTrade {
    /**
     * Buy and sell prices for domestic goods share a key type, so the spread for one building
     * takes a lookup in each map.
     */
    private HashMap<DomesticBuildingType, BigDecimal> domesticGoodsBuyPrices;
    private HashMap<DomesticBuildingType, BigDecimal> domesticGoodsSellPrices;
    /**
     * The fossil price pair is keyed by FossilBuildingType and kept separate from the domestic
     * maps.
     */
    private HashMap<FossilBuildingType, BigDecimal> fossilGoodsBuyPrices;
    private HashMap<FossilBuildingType, BigDecimal> fossilGoodsSellPrices;
    /**
     * The military price pair is keyed by MilitaryBuildingType. All six price maps stay null until
     * set.
     */
    private HashMap<MilitaryBuildingType, BigDecimal> militaryGoodsBuyPrices;
    private HashMap<MilitaryBuildingType, BigDecimal> militaryGoodsSellPrices;

    /**
     * Returns the stored map itself, not a copy, or null when none was set.
     */
    public HashMap<MilitaryBuildingType, BigDecimal> getMilitaryGoodsSellPrices() {
        return militaryGoodsSellPrices;
    }

    /**
     * Stores the caller's map reference, so edits made to that map later are visible here.
     */
    public void setMilitaryGoodsSellPrices(HashMap<MilitaryBuildingType, BigDecimal> militaryGoodsSellPrices) {
        this.militaryGoodsSellPrices = militaryGoodsSellPrices;
    }

    public HashMap<MilitaryBuildingType, BigDecimal> getMilitaryGoodsBuyPrices() {
        return militaryGoodsBuyPrices;
    }

    public void setMilitaryGoodsBuyPrices(HashMap<MilitaryBuildingType, BigDecimal> militaryGoodsBuyPrices) {
        this.militaryGoodsBuyPrices = militaryGoodsBuyPrices;
    }

    public HashMap<FossilBuildingType, BigDecimal> getFossilGoodsSellPrices() {
        return fossilGoodsSellPrices;
    }

    public void setFossilGoodsSellPrices(HashMap<FossilBuildingType, BigDecimal> fossilGoodsSellPrices) {
        this.fossilGoodsSellPrices = fossilGoodsSellPrices;
    }

    public HashMap<FossilBuildingType, BigDecimal> getFossilGoodsBuyPrices() {
        return fossilGoodsBuyPrices;
    }

    public void setFossilGoodsBuyPrices(HashMap<FossilBuildingType, BigDecimal> fossilGoodsBuyPrices) {
        this.fossilGoodsBuyPrices = fossilGoodsBuyPrices;
    }

    public HashMap<DomesticBuildingType, BigDecimal> getDomesticGoodsSellPrices() {
        return domesticGoodsSellPrices;
    }

    public void setDomesticGoodsSellPrices(HashMap<DomesticBuildingType, BigDecimal> domesticGoodsSellPrices) {
        this.domesticGoodsSellPrices = domesticGoodsSellPrices;
    }

    /**
     * Reads null if no domestic buy prices were set, so callers must check before use.
     */
    public HashMap<DomesticBuildingType, BigDecimal> getDomesticGoodsBuyPrices() {
        return domesticGoodsBuyPrices;
    }

    public void setDomesticGoodsBuyPrices(HashMap<DomesticBuildingType, BigDecimal> domesticGoodsBuyPrices) {
        this.domesticGoodsBuyPrices = domesticGoodsBuyPrices;
    }
}
