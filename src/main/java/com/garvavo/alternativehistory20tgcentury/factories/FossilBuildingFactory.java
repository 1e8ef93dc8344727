/*
 * Holds the fixed build costs, durations, daily output and electricity draw for each of the ten
 * fossil building kinds, and hands them out by type. createDefaultBuildings turns one country's
 * starting counts into a list of ten configured FossilBuilding objects in a fixed order. getDays,
 * getElectricityConsumption and getProduction pick a constant with a switch. getWood, getStone and
 * getGold instead build a field name from the type and read that constant by reflection. getDays
 * also asks the BigResearchController singleton whether a matching research is finished and, if
 * so, cuts the duration by ten percent. All fields are static final, so an instance carries no
 * state of its own.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.controllers.BigResearchController;
import com.garvavo.alternativehistory20tgcentury.enums.BigResearchType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuilding;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;

public class FossilBuildingFactory {
    /**
     * Base duration for each type, used by getDays before any research discount; fractional
     * results only come from that discount.
     */
    public static final int GOLD_MINE_DAYS = 40;
    public static final int IRON_MINE_DAYS = 15;
    public static final int COPPER_MINE_DAYS = 40;
    public static final int PLUMBUM_MINE_DAYS = 25;
    public static final int SAWMILL_DAYS = 10;
    public static final int QUARRY_DAYS = 10;
    public static final int OIL_MINE_DAYS = 50;
    public static final int ALUMINUM_MINE_DAYS = 60;
    public static final int RUBBER_MINE_DAYS = 20;
    public static final int POWER_PLANT_DAYS = 30;

    /**
     * Daily output for one building of each type; createDefaultBuildings copies it into new
     * buildings and getProduction returns it.
     */
    public static final double COPPER_MINE_PRODUCTION = 1.0;
    public static final double PLUMBUM_MINE_PRODUCTION = 1.0;
    public static final double GOLD_MINE_PRODUCTION = 5.0;
    public static final double IRON_MINE_PRODUCTION = 1.5;
    public static final double SAWMILL_PRODUCTION = 2.0;
    public static final double QUARRY_PRODUCTION = 2.0;
    public static final double OIL_MINE_PRODUCTION = 4.0;
    public static final double ALUMINUM_MINE_PRODUCTION = 1.0;
    public static final double RUBBER_MINE_PRODUCTION = 1.0;
    public static final double POWER_PLANT_PRODUCTION = 2.0;

    /**
     * Electricity draw for each type, returned unchanged by getElectricityConsumption; the power
     * plant draws none.
     */
    public static final double COPPER_MINE_ELECTRICITY_CONSUMPTION = 0.6;
    public static final double PLUMBUM_MINE_ELECTRICITY_CONSUMPTION = 0.8;
    public static final double GOLD_MINE_ELECTRICITY_CONSUMPTION = 1.0;
    public static final double IRON_MINE_ELECTRICITY_CONSUMPTION = 0.5;
    public static final double SAWMILL_ELECTRICITY_CONSUMPTION = 0.4;
    public static final double QUARRY_ELECTRICITY_CONSUMPTION = 0.6;
    public static final double OIL_MINE_ELECTRICITY_CONSUMPTION = 1.0;
    public static final double ALUMINUM_MINE_ELECTRICITY_CONSUMPTION = 3.0;
    public static final double RUBBER_MINE_ELECTRICITY_CONSUMPTION = 1.0;
    public static final double POWER_PLANT_ELECTRICITY_CONSUMPTION = 0;


    /**
     * Stone, wood and gold cost for each type. These names must stay exactly <TYPE>_STONE,
     * <TYPE>_WOOD and <TYPE>_GOLD, matching the FossilBuildingType constant names, because
     * getStone, getWood and getGold find them by name through reflection. Renaming one makes its
     * getter print a stack trace and return zero.
     */
    public static final BigInteger IRON_MINE_STONE = BigInteger.valueOf(2000);
    public static final BigInteger IRON_MINE_WOOD = BigInteger.valueOf(800);
    public static final BigInteger IRON_MINE_GOLD = BigInteger.valueOf(30);

    public static final BigInteger COPPER_MINE_STONE = BigInteger.valueOf(3800);
    public static final BigInteger COPPER_MINE_WOOD = BigInteger.valueOf(2500);
    public static final BigInteger COPPER_MINE_GOLD = BigInteger.valueOf(75);

    public static final BigInteger PLUMBUM_MINE_STONE = BigInteger.valueOf(3200);
    public static final BigInteger PLUMBUM_MINE_WOOD = BigInteger.valueOf(1500);
    public static final BigInteger PLUMBUM_MINE_GOLD = BigInteger.valueOf(75);

    public static final BigInteger GOLD_MINE_STONE = BigInteger.valueOf(3800);
    public static final BigInteger GOLD_MINE_WOOD = BigInteger.valueOf(2500);
    public static final BigInteger GOLD_MINE_GOLD = BigInteger.valueOf(300);

    public static final BigInteger SAWMILL_STONE = BigInteger.valueOf(1500);
    /**
     * A zero here, like the quarry's zero stone, is a real cost, so getWood(SAWMILL) returning
     * zero is not by itself a sign of a failed lookup.
     */
    public static final BigInteger SAWMILL_WOOD = BigInteger.ZERO;
    public static final BigInteger SAWMILL_GOLD = BigInteger.valueOf(50);

    public static final BigInteger QUARRY_STONE = BigInteger.ZERO;
    public static final BigInteger QUARRY_WOOD = BigInteger.valueOf(2000);
    public static final BigInteger QUARRY_GOLD = BigInteger.valueOf(50);

    public static final BigInteger OIL_MINE_STONE = BigInteger.valueOf(4500);
    public static final BigInteger OIL_MINE_WOOD = BigInteger.valueOf(3000);
    public static final BigInteger OIL_MINE_GOLD = BigInteger.valueOf(100);

    public static final BigInteger ALUMINUM_MINE_STONE = BigInteger.valueOf(5500);
    public static final BigInteger ALUMINUM_MINE_WOOD = BigInteger.valueOf(4000);
    public static final BigInteger ALUMINUM_MINE_GOLD = BigInteger.valueOf(100);

    public static final BigInteger RUBBER_MINE_STONE = BigInteger.valueOf(2000);
    public static final BigInteger RUBBER_MINE_WOOD = BigInteger.valueOf(1200);
    public static final BigInteger RUBBER_MINE_GOLD = BigInteger.valueOf(100);

    public static final BigInteger POWER_PLANT_STONE = BigInteger.valueOf(8000);
    public static final BigInteger POWER_PLANT_WOOD = BigInteger.valueOf(1000);
    public static final BigInteger POWER_PLANT_GOLD = BigInteger.valueOf(100);

    public FossilBuildingFactory() {
    }

    /**
     * Builds one FossilBuilding per type for the given country, taking each starting count from
     * row countryId of CountryConstants.fossilBuildings. Column k of that row feeds the k-th
     * building in this order: iron, copper, plumbum, gold, sawmill, quarry, oil, aluminum, rubber,
     * power plant. countryId must therefore be a valid row index and the row must hold at least
     * ten entries, or the access throws ArrayIndexOutOfBoundsException. Each call returns a new
     * list of exactly ten buildings in that order.
     */
    public ArrayList<FossilBuilding> createDefaultBuildings(int countryId) {
        ArrayList<FossilBuilding> buildings = new ArrayList<>();

        FossilBuilding ironMine = new FossilBuilding();
        // Index 0 is iron; changing an index or reordering the blocks pairs a building with
        // another type's country count.
        ironMine.setAmount(CountryConstants.fossilBuildings[countryId][0]);
        ironMine.setStoneNeededAmount(IRON_MINE_STONE);
        ironMine.setWoodNeededAmount(IRON_MINE_WOOD);
        ironMine.setGoldNeededAmount(IRON_MINE_GOLD);
        ironMine.setType(FossilBuildingType.IRON_MINE);
        ironMine.setProductionPerDay(IRON_MINE_PRODUCTION);
        ironMine.setCountryId(countryId);
        buildings.add(ironMine);

        FossilBuilding copperMine = new FossilBuilding();
        copperMine.setAmount(CountryConstants.fossilBuildings[countryId][1]);
        copperMine.setStoneNeededAmount(COPPER_MINE_STONE);
        copperMine.setWoodNeededAmount(COPPER_MINE_WOOD);
        copperMine.setGoldNeededAmount(COPPER_MINE_GOLD);
        copperMine.setType(FossilBuildingType.COPPER_MINE);
        copperMine.setProductionPerDay(COPPER_MINE_PRODUCTION);
        copperMine.setCountryId(countryId);
        buildings.add(copperMine);

        FossilBuilding plumbumMine = new FossilBuilding();
        plumbumMine.setAmount(CountryConstants.fossilBuildings[countryId][2]);
        plumbumMine.setStoneNeededAmount(PLUMBUM_MINE_STONE);
        plumbumMine.setWoodNeededAmount(PLUMBUM_MINE_WOOD);
        plumbumMine.setGoldNeededAmount(PLUMBUM_MINE_GOLD);
        plumbumMine.setType(FossilBuildingType.PLUMBUM_MINE);
        plumbumMine.setProductionPerDay(PLUMBUM_MINE_PRODUCTION);
        plumbumMine.setCountryId(countryId);
        buildings.add(plumbumMine);

        FossilBuilding goldMine = new FossilBuilding();
        goldMine.setAmount(CountryConstants.fossilBuildings[countryId][3]);
        goldMine.setStoneNeededAmount(GOLD_MINE_STONE);
        goldMine.setWoodNeededAmount(GOLD_MINE_WOOD);
        goldMine.setGoldNeededAmount(GOLD_MINE_GOLD);
        goldMine.setType(FossilBuildingType.GOLD_MINE);
        goldMine.setProductionPerDay(GOLD_MINE_PRODUCTION);
        goldMine.setCountryId(countryId);
        buildings.add(goldMine);

        FossilBuilding sawmill = new FossilBuilding();
        sawmill.setAmount(CountryConstants.fossilBuildings[countryId][4]);
        sawmill.setStoneNeededAmount(SAWMILL_STONE);
        sawmill.setWoodNeededAmount(SAWMILL_WOOD);
        sawmill.setGoldNeededAmount(SAWMILL_GOLD);
        sawmill.setType(FossilBuildingType.SAWMILL);
        sawmill.setProductionPerDay(SAWMILL_PRODUCTION);
        sawmill.setCountryId(countryId);
        buildings.add(sawmill);

        FossilBuilding quarry = new FossilBuilding();
        quarry.setAmount(CountryConstants.fossilBuildings[countryId][5]);
        quarry.setStoneNeededAmount(QUARRY_STONE);
        quarry.setWoodNeededAmount(QUARRY_WOOD);
        quarry.setGoldNeededAmount(QUARRY_GOLD);
        quarry.setType(FossilBuildingType.QUARRY);
        quarry.setProductionPerDay(QUARRY_PRODUCTION);
        quarry.setCountryId(countryId);
        buildings.add(quarry);

        FossilBuilding oilMine = new FossilBuilding();
        oilMine.setAmount(CountryConstants.fossilBuildings[countryId][6]);
        oilMine.setStoneNeededAmount(OIL_MINE_STONE);
        oilMine.setWoodNeededAmount(OIL_MINE_WOOD);
        oilMine.setGoldNeededAmount(OIL_MINE_GOLD);
        oilMine.setType(FossilBuildingType.OIL_MINE);
        oilMine.setProductionPerDay(OIL_MINE_PRODUCTION);
        oilMine.setCountryId(countryId);
        buildings.add(oilMine);

        FossilBuilding aluminumMine = new FossilBuilding();
        aluminumMine.setAmount(CountryConstants.fossilBuildings[countryId][7]);
        aluminumMine.setStoneNeededAmount(ALUMINUM_MINE_STONE);
        aluminumMine.setWoodNeededAmount(ALUMINUM_MINE_WOOD);
        aluminumMine.setGoldNeededAmount(ALUMINUM_MINE_GOLD);
        aluminumMine.setType(FossilBuildingType.ALUMINUM_MINE);
        aluminumMine.setProductionPerDay(ALUMINUM_MINE_PRODUCTION);
        aluminumMine.setCountryId(countryId);
        buildings.add(aluminumMine);

        FossilBuilding rubberMine = new FossilBuilding();
        rubberMine.setAmount(CountryConstants.fossilBuildings[countryId][8]);
        rubberMine.setStoneNeededAmount(RUBBER_MINE_STONE);
        rubberMine.setWoodNeededAmount(RUBBER_MINE_WOOD);
        rubberMine.setGoldNeededAmount(RUBBER_MINE_GOLD);
        rubberMine.setType(FossilBuildingType.RUBBER_MINE);
        rubberMine.setProductionPerDay(RUBBER_MINE_PRODUCTION);
        rubberMine.setCountryId(countryId);
        buildings.add(rubberMine);

        FossilBuilding powerPlant = new FossilBuilding();
        // Index 9 is the last column read, which is why each country row needs ten counts.
        powerPlant.setAmount(CountryConstants.fossilBuildings[countryId][9]);
        powerPlant.setStoneNeededAmount(POWER_PLANT_STONE);
        powerPlant.setWoodNeededAmount(POWER_PLANT_WOOD);
        powerPlant.setGoldNeededAmount(POWER_PLANT_GOLD);
        powerPlant.setType(FossilBuildingType.POWER_PLANT);
        powerPlant.setProductionPerDay(POWER_PLANT_PRODUCTION);
        powerPlant.setCountryId(countryId);
        buildings.add(powerPlant);

        return buildings;
    }

    /**
     * Returns the duration for a type: the base constant, or 90% of it once BigResearchController
     * reports the matching research finished. For example, the iron mine gives 15.0, or 15 * 0.9 =
     * 13.5 after its research, and copper gives 40.0 or 36.0. The power plant has no research
     * check and always gives 30.0. Any type without its own case lands in the iron branch, because
     * default shares that label.
     */
    public double getDays(FossilBuildingType buildingType) {
        double value;
        // A null type throws NullPointerException here, as switching on an enum reads its ordinal.
        switch (buildingType) {
            case IRON_MINE:
            default:
                value = IRON_MINE_DAYS;
                // The research state is queried on every call and the discount is not kept in this
                // class, so the result changes as soon as the research counts as finished.
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FOUR_IRON_PRODUCTION)) {
                    value = IRON_MINE_DAYS * 0.9;
                }
                break;

            case COPPER_MINE:
                value = COPPER_MINE_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FOUR_COPPER_PRODUCTION)) {
                    value = COPPER_MINE_DAYS * 0.9;
                }
                break;

            case PLUMBUM_MINE:
                value = PLUMBUM_MINE_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FOUR_LEAD_PRODUCTION)) {
                    value = PLUMBUM_MINE_DAYS * 0.9;
                }
                break;

            case GOLD_MINE:
                value = GOLD_MINE_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FOUR_GOLD_PRODUCTION)) {
                    value = GOLD_MINE_DAYS * 0.9;
                }
                break;

            case SAWMILL:
                value = SAWMILL_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FOUR_WOOD_PRODUCTION)) {
                    value = SAWMILL_DAYS * 0.9;
                }
                break;

            case QUARRY:
                value = QUARRY_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FOUR_QUARRYING)) {
                    value = QUARRY_DAYS * 0.9;
                }
                break;

            case OIL_MINE:
                value = OIL_MINE_DAYS;
                // Oil, aluminum and rubber are tied to ECONOMY_FIVE researches, while the earlier
                // types use ECONOMY_FOUR ones.
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FIVE_OIL_PRODUCTION)) {
                    value = OIL_MINE_DAYS * 0.9;
                }
                break;

            case ALUMINUM_MINE:
                value = ALUMINUM_MINE_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FIVE_ALUMINUM_PRODUCTION)) {
                    value = ALUMINUM_MINE_DAYS * 0.9;
                }
                break;

            case RUBBER_MINE:
                value = RUBBER_MINE_DAYS;
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_FIVE_RUBBER_PRODUCTION)) {
                    value = RUBBER_MINE_DAYS * 0.9;
                }
                break;

            case POWER_PLANT:
                value = POWER_PLANT_DAYS;
                break;
        }
        return value;
    }

    /**
     * Returns the fixed electricity draw for a type, with no research adjustment. Types without
     * their own case take the iron mine value 0.5 through the shared default label, and a null
     * type throws NullPointerException at the switch.
     */
    public double getElectricityConsumption(FossilBuildingType buildingType) {
        double value;
        switch (buildingType) {
            case IRON_MINE:
            default:
                value = IRON_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case COPPER_MINE:
                value = COPPER_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case PLUMBUM_MINE:
                value = PLUMBUM_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case GOLD_MINE:
                value = GOLD_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case SAWMILL:
                value = SAWMILL_ELECTRICITY_CONSUMPTION;
                break;

            case QUARRY:
                value = QUARRY_ELECTRICITY_CONSUMPTION;
                break;

            case OIL_MINE:
                value = OIL_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case ALUMINUM_MINE:
                value = ALUMINUM_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case RUBBER_MINE:
                value = RUBBER_MINE_ELECTRICITY_CONSUMPTION;
                break;

            case POWER_PLANT:
                value = POWER_PLANT_ELECTRICITY_CONSUMPTION;
                break;
        }
        return value;
    }

    /**
     * Returns the wood cost by reading the field named after the type's string form plus _WOOD.
     * With the default enum string form, IRON_MINE reads IRON_MINE_WOOD and yields 800. If no such
     * field exists, the stack trace is printed and zero is returned, so callers cannot tell a
     * missing field from a real zero cost.
     */
    public BigInteger getWood(FossilBuildingType buildingType) {

        try {
            // The field holds a BigInteger; passing it through its decimal string rebuilds a
            // BigInteger of the same value.
            return new BigInteger(String.valueOf(getField(buildingType + "_WOOD")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return BigInteger.ZERO;
    }

    /**
     * Same lookup as getWood with the _STONE suffix; for example, QUARRY yields zero and
     * POWER_PLANT 8000.
     */
    public BigInteger getStone(FossilBuildingType buildingType) {

        try {
            return new BigInteger(String.valueOf(getField(buildingType + "_STONE")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return BigInteger.ZERO;
    }

    /**
     * Same lookup with the _GOLD suffix; GOLD_MINE yields 300.
     */
    public BigInteger getGold(FossilBuildingType buildingType) {

        try {
            return new BigInteger(String.valueOf(getField(buildingType + "_GOLD")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return BigInteger.ZERO;
    }

    /**
     * Reads a field declared on the runtime class by its exact name. Every field looked up this
     * way is static, and Field.get ignores its instance argument for static fields. setAccessible
     * lets the read go through whatever the field's access modifier is.
     */
    private Object getField(String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = this.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(this);
    }

    /**
     * Static lookup of daily output by type, giving the same values createDefaultBuildings copies
     * into new buildings. Types without their own case take the iron mine value 1.5, and a null
     * type throws NullPointerException.
     */
    public static double getProduction(FossilBuildingType buildingType) {
        double value;
        switch (buildingType) {
            case IRON_MINE:
                value = IRON_MINE_PRODUCTION;
                break;

            case COPPER_MINE:
                value = COPPER_MINE_PRODUCTION;
                break;

            case PLUMBUM_MINE:
                value = PLUMBUM_MINE_PRODUCTION;
                break;

            case GOLD_MINE:
                value = GOLD_MINE_PRODUCTION;
                break;

            case SAWMILL:
                value = SAWMILL_PRODUCTION;
                break;

            case QUARRY:
                value = QUARRY_PRODUCTION;
                break;

            case OIL_MINE:
                value = OIL_MINE_PRODUCTION;
                break;

            case ALUMINUM_MINE:
                value = ALUMINUM_MINE_PRODUCTION;
                break;

            case RUBBER_MINE:
                value = RUBBER_MINE_PRODUCTION;
                break;

            case POWER_PLANT:
                value = POWER_PLANT_PRODUCTION;
                break;

            default:
                value = IRON_MINE_PRODUCTION;
                break;
        }
        return value;
    }
}
