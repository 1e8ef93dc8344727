/*
 * Shared tuning values for the 3D map: X/Z bounds, camera angle, field grid size, movement
 * coefficients, bit flags, zoom limits and terrain piece counts. Lookup methods map TypeObjects to
 * health, step counts and animation clip ids, and map a country id to a MapType. Several fields
 * are public static but not final, so any code can reassign them at runtime, and getStepsByType
 * returns whatever values they hold at that moment. Each lookup sets a default before its switch,
 * so a type without a case returns that default.
 */
package com.garvavo.alternativehistory20tgcentury.libgdx;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.MapType;
import com.garvavo.alternativehistory20tgcentury.enums.TypeObjects;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyUnitFactory;

public class Map3DConstants {
    public static final String isStopConstant = "isStopChecked";
    public static final String isPauseConstant = "isPauseChecked";
    /**
     * These bounds are mutable; leftX to rightX spans 4000 units and topZ to bottomZ spans 3700
     * units.
     */
    public static float topZ = -1200.0f;
    public static float bottomZ = 2500.0f;
    public static float leftX = -2000f;
    public static float rightX = 2000.0f;
    public static float CAMERA_ANGLE = -75.5f;
    public static boolean isLowFPS = false;
    public static int Key = 0;
    /**
     * A cell of 400 by 400 units times 18 by 10 cells gives a field of 7200 by 4000 units.
     */
    public static final float CELL_LENGTH = 400.0f;
    public static final float CELLS_WIDTH = 400.0f;

    /**
     * number of cells horizontally in the field
     */
    public static final int COUNT_CELLS_WIDTH = 18;

    /**
     * number of cells vertically in the field
     */
    public static final int COUNT_CELLS_HEIGHT = 10;

    public static final float coef = 0.75f;

    public static final float coefRider = 1.3f;
    public static final float coefSwordsman = 1.0f;
    public static final float coefSiegeWeapon = 1.4f;
    public static final float coefHill = 0.8f;
    public static final float coefTree = 0.4f;

    public static final float coefBoat = 2.0f;

    // bit flags for ground and objects
    public static final short GROUND_FLAG = 1 << 8;
    /**
     * 1 << 8 is 256 and 1 << 9 is 512; as separate single bits they fit in a short and can be
     * combined with | or tested apart with &.
     */
    public static final short OBJECT_FLAG = 1 << 9;
    public static int ID_INSTANCED = 0;

    /**
     * Minimum zoom is the maximum camera distance
     */
    public static final float MINIMUM_ZOOM = 2640f;
    /**
     * This value is smaller than MINIMUM_ZOOM, and the two limits bound a camera-distance range of
     * 2640 - 1050 = 1590 units.
     */
    public static final float MAXIMUM_ZOOM = 1050f;

    /**
     * No initializer, so this reads 0 until other code assigns it.
     */
    public static float HALF_VALUE_ZOOM;


    public static float YArrow = 250.0f;


    public static final int COUNT_VERTICAL_HILL = 1;
    public static final int COUNT_VERTICAL_LAKE_MODE_ONE = 1;
    public static final int COUNT_VERTICAL_LAKE_MODE_TWO = 2;

    public static final int COUNT_HORIZONTAL_LAKE_MODE_ONE = 2;
    public static final int COUNT_HORIZONTAL_LAKE_MODE_TWO = 1;
    public static final int COUNT_HORIZONTAL_HILL = 1;

    // path bounders
    public static final int BORDER_COUNT = 2;

    /**
     * Pairs each listed TypeObjects value with a fixed ArmyUnitType and returns that type's
     * default health from ArmyUnitFactory; for example, Submarine reads the SIEGE_WEAPON default
     * and Bomber reads the HORSEMAN default. Any unlisted value returns -1, and a null argument
     * throws NullPointerException at the enum switch.
     */
    public static int getHealthByType(TypeObjects index) {
        int health = -1;
        switch (index) {
            case Bomber: {
                health = ArmyUnitFactory.getDefaultHealthForType(ArmyUnitType.HORSEMAN);
                break;
            }
            case Infantryman: {
                health = ArmyUnitFactory.getDefaultHealthForType(ArmyUnitType.SWORDSMAN);
                break;
            }
            case Siege_Weapon: {
                health = ArmyUnitFactory.getDefaultHealthForType(ArmyUnitType.ARCHER);
                break;
            }
            case Panzer: {
                health = ArmyUnitFactory.getDefaultHealthForType(ArmyUnitType.SPEARMAN);
                break;
            }
            case Boat: {
                health = ArmyUnitFactory.getDefaultHealthForType(ArmyUnitType.WARSHIP);
                break;
            }
            case Submarine: {
                health = ArmyUnitFactory.getDefaultHealthForType(ArmyUnitType.SIEGE_WEAPON);
                break;
            }
        }
        return health;
    }

    /**
     * These step counts are mutable, and getStepsByType reads their current values, so reassigning
     * one changes every later lookup.
     */
    public static int BomberSteps = 1;
    public static int InfantrymanSteps = 4;
    public static int CatapultSteps = 2;
    public static int PanzerSteps = 6;
    public static int BoatSteps = 1;
    public static int SubmarineSteps = 1;

    /**
     * Returns the matching Steps field, or 0 for an unlisted type; Siege_Weapon reads
     * CatapultSteps, which gives 2 unless it has been reassigned.
     */
    public static int getStepsByType(TypeObjects index) {
        int steps = 0;
        switch (index) {
            case Bomber:
                steps = BomberSteps;
                break;
            case Infantryman:
                steps = InfantrymanSteps;
                break;
            case Siege_Weapon:
                steps = CatapultSteps;
                break;
            case Panzer:
                steps = PanzerSteps;
                break;
            case Boat:
                steps = BoatSteps;
                break;
            case Submarine:
                steps = SubmarineSteps;
                break;
        }
        return steps;
    }
    /**
     * Infantryman gets the metarig walking clip, Siege_Weapon and Panzer share the Armature
     * walking clip, and every other type returns "----".
     */
    public static String getAnimationWalkId(TypeObjects index){
        String animId = "----";
        switch (index){
            case Infantryman:animId = "metarig|walking"; break;
            // The empty statement after the label has no break, so control falls through to the
            // Panzer case.
            case Siege_Weapon:;
            case Panzer:animId = "Armature|walking"; break;
        }
        return animId;
    }
    /**
     * Infantryman gets the metarig death clip, the five listed types after it fall through to the
     * Armature death clip, and any unlisted type returns null.
     */
    public static String getAnimationDeadId(TypeObjects index){
        String animId = null;
        switch (index){
            case Infantryman:animId = "metarig|death"; break;
            case Bomber:;
            case Siege_Weapon:;
            case Panzer:;
            case Boat:;
            case Submarine:{animId = "Armature|death"; break;}
        }
        return animId;
    }
    /**
     * Uses the same grouping as getAnimationDeadId but for wound clips, and an unlisted type gets
     * an empty string instead of null.
     */
    public static String getAnimationWoundId(TypeObjects index){
        String animId = "";
        switch (index){
            case Infantryman:animId = "metarig|wound"; break;
            case Bomber:;
            case Siege_Weapon:;
            case Panzer:;
            case Boat:;
            case Submarine:{animId = "Armature|wound"; break;}

        }
        return animId;
    }
    /**
     * The result depends on the type alone: Infantryman gets the metarig attack clip, the four
     * grouped types share the Armature clip, and Bomber or any unlisted type gets "none".
     */
    public static String getAnimationAttackId(TypeObjects index, boolean isEnemyTouched){
        String animId = "none";
        switch (index){
            case Infantryman: animId = "metarig|attack"; break;
            case Siege_Weapon:
            case Panzer:
            case Boat:
            case Submarine:{animId = "Armature|attack"; break;}
        }
        return animId;
    }
    public static String isButtonStart = "isButtonStartPressed";


    /**
     * Entry n is the MapType for country id n; the 61 entries cover ids 0 to 60, and for example
     * ids 11 and 12 are WINTER.
     */
    private static final MapType[] mapTypes = {MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE,
        MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.WINTER, MapType.WINTER, MapType.EUROPE, MapType.DESERT, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE,
        MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT,
        MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT,
        MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.DESERT, MapType.WINTER, MapType.DESERT,
        MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE, MapType.EUROPE,
        MapType.EUROPE, MapType.DESERT, MapType.DESERT};

    /**
     * Ids above 60 fall back to entry 0, which is EUROPE; for example, id 14 gives DESERT and id
     * 99 gives EUROPE. A negative id passes the check and throws ArrayIndexOutOfBoundsException.
     */
    public static MapType getMapTypeByCountryId(int countryId) {
        if (countryId > mapTypes.length - 1) {
            return mapTypes[0];
        } else {
            return mapTypes[countryId];
        }
    }
}
