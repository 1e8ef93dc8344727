/*
 * Holds per-building food amounts and deficits and an opinion value per population segment, each
 * set as a whole map from outside.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;

import java.math.BigDecimal;
import java.util.HashMap;

public class StatisticsPopulation {
    private HashMap<DomesticBuildingType, BigDecimal> foodAmount;
    private HashMap<DomesticBuildingType, BigDecimal> foodDeficit;
    private HashMap<PopulationSegmentType, Integer> tributeOpinion;

    public HashMap<DomesticBuildingType, BigDecimal> getFoodAmount() {
        // When unset, each call returns a new empty map, so entries put into it are not kept.
        if (foodAmount == null) {
            return new HashMap<>();
        }

        return foodAmount;
    }

    public void setFoodAmount(HashMap<DomesticBuildingType, BigDecimal> foodAmount) {
        this.foodAmount = foodAmount;
    }

    public HashMap<DomesticBuildingType, BigDecimal> getFoodDeficit() {
        // Same fallback as the food amounts: an unset deficit map reads as empty instead of null.
        if (foodDeficit == null) {
            return new HashMap<>();
        }

        return foodDeficit;
    }

    public void setFoodDeficit(HashMap<DomesticBuildingType, BigDecimal> foodDeficit) {
        this.foodDeficit = foodDeficit;
    }

    public HashMap<PopulationSegmentType, Integer> getTributeOpinion() {
        // No fallback here, so this returns null until a map has been set.
        return tributeOpinion;
    }

    public void setTributeOpinion(HashMap<PopulationSegmentType, Integer> tributeOpinion) {
        this.tributeOpinion = tributeOpinion;
    }
}
