/*
 * Records one annexation: the absorbed country, the country that absorbed it, and per-type counts
 * of fossil and domestic buildings. The counts live in EnumMaps that callers fill through the
 * returned live maps. getCountryName and getNonLocaleName both return the raw resource name.
 * getName resolves that name through ResByName using the context held by GameEngineController, so
 * it needs that context to be available.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import java.math.BigDecimal;
import java.util.EnumMap;
import java.util.Map;

/**
 * A country annexed by another one (row of ANNEXED_COUNTRIES) with the buildings it brought.
 * countryName is the string resource name of the country.
 */
public class AnnexedCountry {
    private int countryId;
    private int annexedById;
    private String countryName;
    private boolean annexedAfterPopulationUpdate;
    private IdeologyType ideology;
    /**
     * Starts at zero rather than null, so getPopulation can be used in arithmetic without a null
     * check.
     */
    private BigDecimal population = BigDecimal.ZERO;
    private int removedPopulationAmount;
    /**
     * Both maps are final and returned as they are, so callers change them in place. EnumMap
     * iterates in enum declaration order and rejects null keys.
     */
    private final Map<FossilBuildingType, Integer> fossilBuildings = new EnumMap<>(FossilBuildingType.class);
    private final Map<DomesticBuildingType, Integer> domesticBuildings = new EnumMap<>(DomesticBuildingType.class);

    public AnnexedCountry(int countryId, int annexedById, String countryName) {
        this.countryId = countryId;
        this.annexedById = annexedById;
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getAnnexedById() {
        return annexedById;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getNonLocaleName() {
        return countryName;
    }

    /**
     * The name in the current language.
     */
    public String getName() {
        // Resolved on every call, so the result follows the language in effect at that moment.
        return ResByName.stringByName(countryName, GameEngineController.getContext().getPackageName(),
                GameEngineController.getContext());
    }

    public Map<FossilBuildingType, Integer> getFossilBuildings() {
        return fossilBuildings;
    }

    public Map<DomesticBuildingType, Integer> getDomesticBuildings() {
        return domesticBuildings;
    }

    public boolean isAnnexedAfterPopulationUpdate() {
        return annexedAfterPopulationUpdate;
    }

    public void setIdeology(IdeologyType ideology) {
        this.ideology = ideology;
    }

    public BigDecimal getPopulation() {
        return population;
    }

    /**
     * Population the territory lost when it was annexed.
     */
    public int getRemovedPopulationAmount() {
        return removedPopulationAmount;
    }
}
