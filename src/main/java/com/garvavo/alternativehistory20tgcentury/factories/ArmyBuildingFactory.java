/*
 * Keeps fixed build times, material costs and electricity use for six military building types and
 * builds a country's starting set of them. createDefaultBuildings takes each country's starting
 * counts from CountryConstants.militaryBuildings by column and attaches wood, stone and iron
 * costs, while the static getters turn a building type into one cost each. getDraftBuildings maps
 * a unit type to the building that drafts it. Every member is static and nothing here changes
 * state.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.models.ArmyBuilding;

import java.util.ArrayList;

public class ArmyBuildingFactory {
    /**
     * Build times in days, returned only by getDays; createDefaultBuildings does not put them on
     * the buildings.
     */
    public static final int STABLE_DAYS = 30;
    public static final int BARRACKS_DAYS = 10;
    public static final int SHIPYARD_DAYS = 365;
    public static final int FORGE_DAYS = 90;
    public static final int WORKSHOP_DAYS = 30;
    public static final int AERODROME_DAYS = 180;
    /**
     * Wood cost per type, set on each default building and returned by getWood.
     */
    public static final int STABLE_WOOD = 5_000;
    public static final int BARRACKS_WOOD = 2_000;
    public static final int SHIPYARD_WOOD = 6_000;
    public static final int FORGE_WOOD = 16_000;
    public static final int WORKSHOP_WOOD = 8_000;
    public static final int AERODROME_WOOD = 3_000;
    /**
     * Stone cost per type, also set on each default building.
     */
    public static final int STABLE_STONE = 8_500;
    public static final int BARRACKS_STONE = 1_600;
    public static final int SHIPYARD_STONE = 5_000;
    public static final int FORGE_STONE = 12_800;
    public static final int WORKSHOP_STONE = 6_400;
    public static final int AERODROME_STONE = 5_500;
    /**
     * Iron cost per type; createDefaultBuildings sets it even where it is 0.
     */
    public static final int STABLE_IRON = 0;
    public static final int BARRACKS_IRON = 0;
    public static final int SHIPYARD_IRON = 3_000;
    public static final int FORGE_IRON = 0;
    public static final int WORKSHOP_IRON = 0;
    public static final int AERODROME_IRON = 1_000;
    /**
     * Electricity use per type, exposed only through getElectricityConsumption and never set by
     * createDefaultBuildings.
     */
    public static final double STABLE_ELECTRICITY_CONSUMPTION = 0.5;
    public static final double BARRACKS_ELECTRICITY_CONSUMPTION = 0.01;
    public static final double SHIPYARD_ELECTRICITY_CONSUMPTION = 2;
    public static final double FORGE_ELECTRICITY_CONSUMPTION = 0.25;
    public static final double WORKSHOP_ELECTRICITY_CONSUMPTION = 0.1;
    public static final double AERODROME_ELECTRICITY_CONSUMPTION = 1;

    /**
     * Returns a new list of six buildings in the fixed order stable, barracks, shipyard, forge,
     * workshop, aerodrome, which must match the column order of the country's militaryBuildings
     * row; a countryID without a row, or a row shorter than six, throws
     * ArrayIndexOutOfBoundsException. Example: a row starting 4, 2 gives the stable an amount of 4
     * and the barracks 2.
     */
    public static ArrayList<ArmyBuilding> createDefaultBuildings(int countryID) {
        ArrayList<ArmyBuilding> defaultBuildings = new ArrayList<>();

        ArmyBuilding armyBuilding;

        // Each building is a fresh object; the local variable is only reused as a handle until the
        // add.
        armyBuilding = new ArmyBuilding();
        armyBuilding.setAmount(CountryConstants.militaryBuildings[countryID][0]);
        armyBuilding.setStoneNeededAmount(STABLE_STONE);
        armyBuilding.setWoodNeededAmount(STABLE_WOOD);
        armyBuilding.setIronNeededAmount(STABLE_IRON);
        armyBuilding.setType(ArmyBuildType.STABLE);
        armyBuilding.setCountryId(countryID);
        defaultBuildings.add(armyBuilding);

        armyBuilding = new ArmyBuilding();
        armyBuilding.setAmount(CountryConstants.militaryBuildings[countryID][1]);
        armyBuilding.setStoneNeededAmount(BARRACKS_STONE);
        armyBuilding.setWoodNeededAmount(BARRACKS_WOOD);
        armyBuilding.setIronNeededAmount(BARRACKS_IRON);
        armyBuilding.setType(ArmyBuildType.BARRACKS);
        armyBuilding.setCountryId(countryID);
        defaultBuildings.add(armyBuilding);

        armyBuilding = new ArmyBuilding();
        armyBuilding.setAmount(CountryConstants.militaryBuildings[countryID][2]);
        armyBuilding.setStoneNeededAmount(SHIPYARD_STONE);
        armyBuilding.setWoodNeededAmount(SHIPYARD_WOOD);
        armyBuilding.setIronNeededAmount(SHIPYARD_IRON);
        armyBuilding.setType(ArmyBuildType.SHIPYARD);
        armyBuilding.setCountryId(countryID);
        defaultBuildings.add(armyBuilding);

        armyBuilding = new ArmyBuilding();
        armyBuilding.setAmount(CountryConstants.militaryBuildings[countryID][3]);
        armyBuilding.setStoneNeededAmount(FORGE_STONE);
        armyBuilding.setWoodNeededAmount(FORGE_WOOD);
        armyBuilding.setIronNeededAmount(FORGE_IRON);
        armyBuilding.setType(ArmyBuildType.FORGE);
        armyBuilding.setCountryId(countryID);
        defaultBuildings.add(armyBuilding);

        armyBuilding = new ArmyBuilding();
        armyBuilding.setAmount(CountryConstants.militaryBuildings[countryID][4]);
        armyBuilding.setStoneNeededAmount(WORKSHOP_STONE);
        armyBuilding.setWoodNeededAmount(WORKSHOP_WOOD);
        armyBuilding.setIronNeededAmount(WORKSHOP_IRON);
        armyBuilding.setType(ArmyBuildType.WORKSHOP);
        armyBuilding.setCountryId(countryID);
        defaultBuildings.add(armyBuilding);

        armyBuilding = new ArmyBuilding();
        armyBuilding.setAmount(CountryConstants.militaryBuildings[countryID][5]);
        armyBuilding.setStoneNeededAmount(AERODROME_STONE);
        armyBuilding.setWoodNeededAmount(AERODROME_WOOD);
        armyBuilding.setIronNeededAmount(AERODROME_IRON);
        armyBuilding.setType(ArmyBuildType.AERODROME);
        armyBuilding.setCountryId(countryID);
        defaultBuildings.add(armyBuilding);

        return defaultBuildings;
    }

    /**
     * Switching on a null type throws NullPointerException, and any type without a case falls back
     * to the stable value, so a type added to ArmyBuildType gets stable numbers until it has its
     * own case. Example: SHIPYARD gives 365 days, the longest here.
     */
    public static int getDays(ArmyBuildType type) {
        switch (type) {
            case STABLE:
                return STABLE_DAYS;
            case BARRACKS:
                return BARRACKS_DAYS;
            case SHIPYARD:
                return SHIPYARD_DAYS;
            case FORGE:
                return FORGE_DAYS;
            case WORKSHOP:
                return WORKSHOP_DAYS;
            case AERODROME:
                return AERODROME_DAYS;
            default:
                return STABLE_DAYS;
        }
    }

    /**
     * Same fallback to the stable value; for example FORGE needs 16,000 wood, the most of any
     * type.
     */
    public static int getWood(ArmyBuildType type) {
        switch (type) {
            case STABLE:
                return STABLE_WOOD;
            case BARRACKS:
                return BARRACKS_WOOD;
            case SHIPYARD:
                return SHIPYARD_WOOD;
            case FORGE:
                return FORGE_WOOD;
            case WORKSHOP:
                return WORKSHOP_WOOD;
            case AERODROME:
                return AERODROME_WOOD;
            default:
                return STABLE_WOOD;
        }
    }

    /**
     * Same fallback; for example BARRACKS needs only 1,600 stone against 12,800 for FORGE.
     */
    public static int getStone(ArmyBuildType type) {
        switch (type) {
            case STABLE:
                return STABLE_STONE;
            case BARRACKS:
                return BARRACKS_STONE;
            case SHIPYARD:
                return SHIPYARD_STONE;
            case FORGE:
                return FORGE_STONE;
            case WORKSHOP:
                return WORKSHOP_STONE;
            case AERODROME:
                return AERODROME_STONE;
            default:
                return STABLE_STONE;
        }
    }

    /**
     * Gives 0 for every listed type except SHIPYARD (3,000) and AERODROME (1,000). Types with no case fall back to
     * STABLE_IRON, which is also 0.
     */
    public static int getIron(ArmyBuildType type) {
        switch (type) {
            case STABLE:
                return STABLE_IRON;
            case BARRACKS:
                return BARRACKS_IRON;
            case SHIPYARD:
                return SHIPYARD_IRON;
            case FORGE:
                return FORGE_IRON;
            case WORKSHOP:
                return WORKSHOP_IRON;
            case AERODROME:
                return AERODROME_IRON;
            default:
                return STABLE_IRON;
        }
    }

    /**
     * Returns a double with the same stable fallback; for example BARRACKS uses 0.01 and SHIPYARD
     * 2.
     */
    public static double getElectricityConsumption(ArmyBuildType type) {

        switch (type) {
            case STABLE:
                return STABLE_ELECTRICITY_CONSUMPTION;
            case BARRACKS:
                return BARRACKS_ELECTRICITY_CONSUMPTION;
            case SHIPYARD:
                return SHIPYARD_ELECTRICITY_CONSUMPTION;
            case FORGE:
                return FORGE_ELECTRICITY_CONSUMPTION;
            case WORKSHOP:
                return WORKSHOP_ELECTRICITY_CONSUMPTION;
            case AERODROME:
                return AERODROME_ELECTRICITY_CONSUMPTION;
            default:
                return STABLE_ELECTRICITY_CONSUMPTION;
        }
    }

    /**
     * SIEGE_WEAPON and WARSHIP fall through to the same SHIPYARD result, and every other unit
     * type, including any not listed, is drafted by BARRACKS; FORGE is never returned. A null type
     * throws NullPointerException.
     */
    public static ArmyBuildType getDraftBuildings(ArmyUnitType type) {
        switch (type) {
            case SPEARMAN:
                return ArmyBuildType.STABLE;
            case ARCHER:
                return ArmyBuildType.WORKSHOP;
            case HORSEMAN:
                return ArmyBuildType.AERODROME;
            case SIEGE_WEAPON:
            case WARSHIP:
                return ArmyBuildType.SHIPYARD;
            default:
                return ArmyBuildType.BARRACKS;
        }
    }
}
