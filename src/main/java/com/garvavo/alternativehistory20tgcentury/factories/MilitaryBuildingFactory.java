/*
 * Supplies the material cost and build time of each military building type, all kept as static
 * constants named <TYPE>_<RESOURCE> and <TYPE>_TIME. Every lookup builds such a name from the
 * type's string form and reads the field by reflection through getField, so the constant names
 * must match the MilitaryBuildingType names exactly. createBuilding fills a MilitaryBuilding with
 * the time and all seven resource costs. getResourceByType maps a fossil building type to the
 * resource it yields and returns that one cost.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryBuilding;

import java.lang.reflect.Field;

public class MilitaryBuildingFactory {

    /**
     * Resource fields must stay int and time fields double. The lookups cast the boxed value to
     * int or double, so a field of the other type would throw ClassCastException, which none of
     * the catch blocks handle.
     */
    public static final int BOW_IRON = 100;
    public static final int BOW_COPPER = 0;
    public static final int BOW_PLUMBUM = 0;
    public static final int BOW_WOOD = 0;
    public static final int BOW_STONE = 0;
    public static final int BOW_ALUMINUM = 0;
    public static final int BOW_RUBBER = 0;

    public static final int SPEAR_IRON = 75;
    public static final int SPEAR_COPPER = 20;
    public static final int SPEAR_PLUMBUM = 0;
    public static final int SPEAR_WOOD = 0;
    public static final int SPEAR_STONE = 0;
    public static final int SPEAR_ALUMINUM = 20;
    public static final int SPEAR_RUBBER = 0;

    public static final int SWORD_IRON = 0;
    public static final int SWORD_COPPER = 0;
    public static final int SWORD_PLUMBUM = 0;
    public static final int SWORD_WOOD = 0;
    public static final int SWORD_STONE = 0;
    public static final int SWORD_ALUMINUM = 0;
    public static final int SWORD_RUBBER = 25;

    public static final int SHIELD_IRON = 100;
    public static final int SHIELD_COPPER = 0;
    public static final int SHIELD_PLUMBUM = 0;
    public static final int SHIELD_WOOD = 0;
    public static final int SHIELD_STONE = 0;
    public static final int SHIELD_ALUMINUM = 0;
    public static final int SHIELD_RUBBER = 0;

    public static final int HELMET_IRON = 10;
    public static final int HELMET_COPPER = 0;
    public static final int HELMET_PLUMBUM = 0;
    public static final int HELMET_WOOD = 0;
    public static final int HELMET_STONE = 0;
    public static final int HELMET_ALUMINUM = 0;
    public static final int HELMET_RUBBER = 0;

    public static final int SHIP_IRON = 100;
    public static final int SHIP_COPPER = 35;
    public static final int SHIP_PLUMBUM = 10;
    public static final int SHIP_WOOD = 600;
    public static final int SHIP_STONE = 0;
    public static final int SHIP_ALUMINUM = 80;
    public static final int SHIP_RUBBER = 0;

    public static final double BOW_TIME = 0.25;
    public static final double SPEAR_TIME = 0.25;
    public static final double SWORD_TIME = 0.25;
    public static final double SHIELD_TIME = 0.25;
    public static final double HELMET_TIME = 0.25;
    public static final double SHIP_TIME = 2;

    public MilitaryBuildingFactory() {
    }

    /**
     * Gets a certain constant string and returns the buildings time
     *
     * @param buildingType The name of the building
     * @return {@code double} The time of the building
     */
    public double getTime(MilitaryBuildingType buildingType) {

        try {
            // With the default enum string form, SHIP reads SHIP_TIME and returns 2.0; a missing
            // field prints the stack trace and returns 0.
            return (double) getField(buildingType + "_TIME");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0D;
    }

    /**
     * Fills a new MilitaryBuilding in the order shown. The type is set first, so if a field lookup
     * fails, the stack trace is printed and the building is still returned with its type set while
     * the later setters are skipped.
     */
    public MilitaryBuilding createBuilding(MilitaryBuildingType militaryBuildingType) {

        MilitaryBuilding building = new MilitaryBuilding();
        try {
            building.setType(militaryBuildingType);
            building.setBuildingTime((double) getField(militaryBuildingType + "_TIME"));
            building.setIron((int) getField(militaryBuildingType + "_IRON"));
            building.setCopper((int) getField(militaryBuildingType + "_COPPER"));
            building.setPlumbum((int) getField(militaryBuildingType + "_PLUMBUM"));
            building.setWood((int) getField(militaryBuildingType + "_WOOD"));
            building.setStone((int) getField(militaryBuildingType + "_STONE"));
            building.setAluminum((int) getField(militaryBuildingType + "_ALUMINUM"));
            building.setRubber((int) getField(militaryBuildingType + "_RUBBER"));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return building;
    }

    /**
     * Returns a military building's cost in the resource that the given fossil building type
     * produces: sawmill maps to wood, quarry to stone and each metal mine to its metal. For
     * example, SPEAR with COPPER_MINE reads SPEAR_COPPER and returns 20. Gold mine, oil mine,
     * power plant and any other type without a case return 0.
     */
    public int getResourceByType(MilitaryBuildingType militaryBuildingType, FossilBuildingType fossilBuildingType) {

        switch (fossilBuildingType) {
            case IRON_MINE:
                return getResource(militaryBuildingType + "_IRON");
            case COPPER_MINE:
                return getResource(militaryBuildingType + "_COPPER");
            case PLUMBUM_MINE:
                return getResource(militaryBuildingType + "_PLUMBUM");
            case SAWMILL:
                return getResource(militaryBuildingType + "_WOOD");
            case QUARRY:
                return getResource(militaryBuildingType + "_STONE");
            case ALUMINUM_MINE:
                return getResource(militaryBuildingType + "_ALUMINUM");
            case RUBBER_MINE:
                return getResource(militaryBuildingType + "_RUBBER");
            default:
                return 0;
        }
    }

    /**
     * Reads any int constant by its full name and returns 0 when no such field exists; the name of
     * a double field such as BOW_TIME throws ClassCastException instead.
     */
    public int getResource(String resource) {

        try {
            return (int) getField(resource);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private Object getField(String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = this.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(this);
    }
}
