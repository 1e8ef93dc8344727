/*
 * Holds per-type constants for twelve kinds of domestic building and turns them into
 * DomesticBuilding objects or single values. Each constant is named as an enum constant's text
 * plus a suffix such as _TIME, _WOOD or _PER_MAN_PER_DAY, and most methods build that name from
 * the type at run time and read the value through getField by reflection, so a renamed constant or
 * enum value breaks the lookup only when it runs. createDefaultBuildings makes one building per
 * enum value via createBuilding, which also takes the country's starting count from
 * CountryConstants.domesticBuildings. getPerManPerDay is the one static lookup and uses a switch
 * instead.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.models.DomesticBuilding;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DomesticBuildingFactory {
    /**
     * Names here must equal each enum constant's text plus the suffix exactly, since lookups find
     * them only by that string; for example SALT becomes "SALT_TIME", giving 15 days.
     */
    public static final int SALT_TIME = 15;
    public static final int CLOTHES_TIME = 45;
    public static final int HATS_TIME = 60;
    public static final int FUR_TIME = 75;
    public static final int BREAD_TIME = 20;
    public static final int MEAT_TIME = 15;
    public static final int WHEAT_TIME = 10;
    public static final int HORSES_TIME = 35;
    public static final int COWS_TIME = 30;
    public static final int INCENSE_TIME = 55;
    public static final int SHEEP_TIME = 35;
    public static final int FLOUR_TIME = 20;
    /**
     * Daily output per type, copied onto each building by createBuilding and given as text by
     * getProduction.
     */
    public static final double SALT_PRODUCTION = 4.4;
    public static final double CLOTHES_PRODUCTION = 3.3;
    public static final double HATS_PRODUCTION = 2.2;
    public static final double FUR_PRODUCTION = 2.2;
    public static final double BREAD_PRODUCTION = 5.5;
    public static final double MEAT_PRODUCTION = 5.5;
    public static final double WHEAT_PRODUCTION = 5.5;
    public static final double HORSES_PRODUCTION = 3.3;
    public static final double COWS_PRODUCTION = 4.4;
    public static final double INCENSE_PRODUCTION = 2.2;
    public static final double SHEEP_PRODUCTION = 2.2;
    public static final double FLOUR_PRODUCTION = 5.5;
    public static final double RATING_GROWTH_PER_ONE_SUFFICIENT = 0.01D;
    public static final double RATING_FALL_PER_ONE_INSUFFICIENT = 0.005D;
    public static final double POPULATION_GROWTH_PER_ONE_SUFFICIENT = 0.0003D;
    public static final double POPULATION_FALL_PER_ONE_INSUFFICIENT = 0.0025D;
    /**
     * Wood, stone and gold costs are int fields, which the int casts in createBuilding and the
     * BigInteger getters depend on: a decimal value would make the casts throw ClassCastException
     * and new BigInteger reject the text.
     */
    public static final int SALT_WOOD = 1_500;
    public static final int CLOTHES_WOOD = 8_500;
    public static final int HATS_WOOD = 12_500;
    public static final int FUR_WOOD = 9_000;
    public static final int BREAD_WOOD = 2_000;
    public static final int MEAT_WOOD = 1_800;
    public static final int WHEAT_WOOD = 1_200;
    public static final int HORSES_WOOD = 6_500;
    public static final int COWS_WOOD = 2_500;
    public static final int INCENSE_WOOD = 8_000;
    public static final int SHEEP_WOOD = 5_000;
    public static final int FLOUR_WOOD = 3_500;
    public static final int SALT_STONE = 5_500;
    public static final int CLOTHES_STONE = 10_000;
    public static final int HATS_STONE = 19_000;
    public static final int FUR_STONE = 19_000;
    public static final int BREAD_STONE = 7_500;
    public static final int MEAT_STONE = 6_500;
    public static final int WHEAT_STONE = 4_000;
    public static final int HORSES_STONE = 10_000;
    public static final int COWS_STONE = 7_000;
    public static final int INCENSE_STONE = 15_000;
    public static final int SHEEP_STONE = 10_000;
    public static final int FLOUR_STONE = 6_500;
    public static final int SALT_GOLD = 25;
    public static final int CLOTHES_GOLD = 50;
    public static final int HATS_GOLD = 100;
    public static final int FUR_GOLD = 100;
    public static final int BREAD_GOLD = 25;
    public static final int MEAT_GOLD = 25;
    public static final int WHEAT_GOLD = 25;
    public static final int HORSES_GOLD = 100;
    public static final int COWS_GOLD = 100;
    public static final int INCENSE_GOLD = 200;
    public static final int SHEEP_GOLD = 100;
    public static final int FLOUR_GOLD = 50;
    /**
     * Electricity use per type, read only through getElectricityConsumption; createBuilding does
     * not set it.
     */
    public static final double SALT_ELECTRICITY_CONSUMPTION = 0.4;
    public static final double CLOTHES_ELECTRICITY_CONSUMPTION = 0.8;
    public static final double HATS_ELECTRICITY_CONSUMPTION = 0.7;
    public static final double FUR_ELECTRICITY_CONSUMPTION = 1.0;
    public static final double BREAD_ELECTRICITY_CONSUMPTION = 0.3;
    public static final double MEAT_ELECTRICITY_CONSUMPTION = 0.3;
    public static final double WHEAT_ELECTRICITY_CONSUMPTION = 0.3;
    public static final double HORSES_ELECTRICITY_CONSUMPTION = 0.5;
    public static final double COWS_ELECTRICITY_CONSUMPTION = 0.5;
    public static final double INCENSE_ELECTRICITY_CONSUMPTION = 1.0;
    public static final double SHEEP_ELECTRICITY_CONSUMPTION = 0.7;
    public static final double FLOUR_ELECTRICITY_CONSUMPTION = 0.5;

    /**
     * Consumption per person per day, which createBuilding stores on each building and which
     * getConsumedPerManPerDay and getPerManPerDay both return.
     */
    public static final double FUR_PER_MAN_PER_DAY = 0.0000008;
    public static final double INCENSE_PER_MAN_PER_DAY = 0.000003;
    public static final double SALT_PER_MAN_PER_DAY = 0.000012;
    public static final double WHEAT_PER_MAN_PER_DAY = 0.000046;
    public static final double HORSES_PER_MAN_PER_DAY = 0.0000078;
    public static final double CLOTHES_PER_MAN_PER_DAY = 0.00002;
    public static final double HATS_PER_MAN_PER_DAY = 0.00002;
    public static final double SHEEP_PER_MAN_PER_DAY = 0.000017;
    public static final double COWS_PER_MAN_PER_DAY = 0.00003;
    public static final double FLOUR_PER_MAN_PER_DAY = 0.000085;
    public static final double MEAT_PER_MAN_PER_DAY = 0.000068;
    public static final double BREAD_PER_MAN_PER_DAY = 0.0001385;

    /**
     * This is an instance method, so callers need a DomesticBuildingFactory object; the list
     * follows the declaration order of DomesticBuildingType.
     */
    public List<DomesticBuilding> createDefaultBuildings(int countryID) {
        List<DomesticBuilding> defaultBuildings = new ArrayList<>();

        for (DomesticBuildingType type : DomesticBuildingType.values()) {
            defaultBuildings.add(createBuilding(type, countryID));
        }

        return defaultBuildings;
    }

    /**
     * The map of twelve starting counts is built on every call though only one entry is used;
     * columns 0 to 11 of the country's domesticBuildings row must be in the order SALT, CLOTHES,
     * HATS, FUR, BREAD, MEAT, WHEAT, HORSES, COWS, INCENSE, SHEEP, FLOUR, and a short or missing
     * row throws ArrayIndexOutOfBoundsException.
     */
    public DomesticBuilding createBuilding(DomesticBuildingType type, int countryID) {
        Map<DomesticBuildingType, Integer> buildings = new HashMap<>();
        buildings.put(DomesticBuildingType.SALT, CountryConstants.domesticBuildings[countryID][0]);
        buildings.put(DomesticBuildingType.CLOTHES, CountryConstants.domesticBuildings[countryID][1]);
        buildings.put(DomesticBuildingType.HATS, CountryConstants.domesticBuildings[countryID][2]);
        buildings.put(DomesticBuildingType.FUR, CountryConstants.domesticBuildings[countryID][3]);
        buildings.put(DomesticBuildingType.BREAD, CountryConstants.domesticBuildings[countryID][4]);
        buildings.put(DomesticBuildingType.MEAT, CountryConstants.domesticBuildings[countryID][5]);
        buildings.put(DomesticBuildingType.WHEAT, CountryConstants.domesticBuildings[countryID][6]);
        buildings.put(DomesticBuildingType.HORSES, CountryConstants.domesticBuildings[countryID][7]);
        buildings.put(DomesticBuildingType.COWS, CountryConstants.domesticBuildings[countryID][8]);
        buildings.put(DomesticBuildingType.INCENSE, CountryConstants.domesticBuildings[countryID][9]);
        buildings.put(DomesticBuildingType.SHEEP, CountryConstants.domesticBuildings[countryID][10]);
        buildings.put(DomesticBuildingType.FLOUR, CountryConstants.domesticBuildings[countryID][11]);

        DomesticBuilding domesticBuilding = new DomesticBuilding();
        domesticBuilding.setCountryId(countryID);

        // A missing constant is caught and printed and the building is still returned: setters
        // that ran before the failing lookup keep their values and later ones are skipped.
        try {
            domesticBuilding.setType(type);
            // Casting the Object to int works because reflection boxes the int constant as an
            // Integer; a non-integer constant here would throw ClassCastException, which neither
            // catch handles.
            domesticBuilding.setBuildingTime((int) getField(type + "_TIME"));
            domesticBuilding.setAmount(buildings.get(type));
            // Going through toString and Double.valueOf accepts either a double or an int
            // constant; for example SALT reads SALT_PRODUCTION and stores 4.4.
            domesticBuilding.setProductionPerDay(Double.valueOf(getField(type + "_PRODUCTION").toString()));
            domesticBuilding.setGoldNeeded((int) getField(type + "_GOLD"));
            domesticBuilding.setWoodNeeded((int) getField(type + "_WOOD"));
            domesticBuilding.setStoneNeeded((int) getField(type + "_STONE"));
            domesticBuilding.setConsumedPerManPerDay(Double.valueOf(getField(type + "_PER_MAN_PER_DAY").toString()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return domesticBuilding;
    }


    /**
     * Returns 0 when no matching _TIME constant exists, such as for an enum value without its own
     * group.
     */
    public int getDays(DomesticBuildingType domesticBuildingType) {
        try {
            return (int) getField(domesticBuildingType + "_TIME");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Starts at 0 so a failed lookup returns 0; for example BREAD gives 0.0001385.
     */
    public Double getConsumedPerManPerDay(DomesticBuildingType domesticBuildingType) {
        Double fieldValue = 0D;
        try {
            fieldValue = Double.parseDouble(getField(domesticBuildingType + "_PER_MAN_PER_DAY").toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return fieldValue;
    }

    /**
     * Returns the value as text, for example "4.4" for SALT, and an empty string on failure, so
     * callers parsing it must handle "".
     */
    public String getProduction(DomesticBuildingType domesticBuildingType) {
        try {
            return String.valueOf(getField(domesticBuildingType + "_PRODUCTION"));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return "";
    }

    public Double getElectricityConsumption(DomesticBuildingType domesticBuildingType) {
        try {
            return Double.valueOf(String.valueOf(getField(domesticBuildingType + "_ELECTRICITY_CONSUMPTION")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return 0D;
    }

    /**
     * Builds the BigInteger from the int's decimal text; for example HATS gives 12500, and a
     * failed lookup gives zero.
     */
    public BigInteger getWood(DomesticBuildingType domesticBuildingType) {
        try {
            return new BigInteger(String.valueOf(getField(domesticBuildingType + "_WOOD")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return BigInteger.ZERO;
    }

    /**
     * Same as getWood for the _STONE group; for example FUR gives 19000.
     */
    public BigInteger getStone(DomesticBuildingType domesticBuildingType) {
        try {
            return new BigInteger(String.valueOf(getField(domesticBuildingType + "_STONE")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return BigInteger.ZERO;
    }

    /**
     * Same pattern for gold; for example INCENSE gives 200, the highest.
     */
    public BigInteger getGold(DomesticBuildingType domesticBuildingType) {
        try {
            return new BigInteger(String.valueOf(getField(domesticBuildingType + "_GOLD")));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return BigInteger.ZERO;
    }

    // Reads one of this class's constants by its name via reflection
    private Object getField(String varName) throws IllegalAccessException, NoSuchFieldException {
        // getDeclaredField looks only at the runtime class's own fields, so on a subclass instance
        // these constants would not be found; setAccessible lets non-public fields be read, and
        // field.get ignores its argument for static fields.
        Field field = this.getClass().getDeclaredField(varName);
        field.setAccessible(true);

        return field.get(this);
    }

    /**
     * Matches the _PER_MAN_PER_DAY constants without reflection; SALT has no case and comes from
     * the default, as does any other type without a case, and a null type throws
     * NullPointerException.
     */
    public static double getPerManPerDay(DomesticBuildingType domesticBuildingType) {

        switch (domesticBuildingType) {
            case FUR:
                return FUR_PER_MAN_PER_DAY;
            case INCENSE:
                return INCENSE_PER_MAN_PER_DAY;
            case SHEEP:
                return SHEEP_PER_MAN_PER_DAY;
            case COWS:
                return COWS_PER_MAN_PER_DAY;
            case HATS:
                return HATS_PER_MAN_PER_DAY;
            case HORSES:
                return HORSES_PER_MAN_PER_DAY;
            case FLOUR:
                return FLOUR_PER_MAN_PER_DAY;
            case CLOTHES:
                return CLOTHES_PER_MAN_PER_DAY;
            case WHEAT:
                return WHEAT_PER_MAN_PER_DAY;
            case MEAT:
                return MEAT_PER_MAN_PER_DAY;
            case BREAD:
                return BREAD_PER_MAN_PER_DAY;
            default:
                return SALT_PER_MAN_PER_DAY;
        }
    }
}
