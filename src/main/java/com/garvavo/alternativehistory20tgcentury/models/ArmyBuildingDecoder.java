/*
 * Flat holder that copies an ArmyBuilding's country id, build type and amount and exposes them
 * only through getters. The no-argument constructor leaves the fields at their defaults of 0, null
 * and 0.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;

public class ArmyBuildingDecoder {

    private int countryId;
    private ArmyBuildType type;
    private int amount;

    public ArmyBuildingDecoder() {

    }

    /**
     * The values are copied once here, so later changes to the ArmyBuilding are not reflected.
     */
    public ArmyBuildingDecoder(ArmyBuilding armyBuilding) {
        this.countryId = armyBuilding.getCountryId();
        this.type = armyBuilding.getType();
        this.amount = armyBuilding.getAmount();
    }

    public int getCountryId() {
        return countryId;
    }

    public int getAmount() {
        return amount;
    }

    public ArmyBuildType getType() {
        return type;
    }
}
