/*
 * Gives each army unit type its starting health. It also builds ArmyUnit records holding how many
 * people and pieces of military gear a given number of units needs. DraftDialog calls buildUnit
 * with "1" to learn which goods one unit takes.
 */
package com.garvavo.alternativehistory20tgcentury.factories;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.models.ArmyUnit;

/**
 * Health of each unit type, and the military goods and people that drafting units takes.
 */
public class ArmyUnitFactory {

    public static int getDefaultHealthForType(ArmyUnitType type) {
        // WARSHIP shares the default branch, so any type without its own case also gets 500.
        switch (type) {
            case SWORDSMAN:
                return 100;
            case ARCHER:
                return 80;
            case SPEARMAN:
                return 400;
            case HORSEMAN:
                return 300;
            case SIEGE_WEAPON:
                return 200;
            case WARSHIP:
            default:
                return 500;
        }
    }

    /**
     * Units of the type with the goods they need: every soldier takes a helmet, swordsmen and
     * spearmen a shield and their weapon, archers a bow, riders a spear, warships a ship and a crew
     * of ten, siege weapons a crew of five.
     */
    public ArmyUnit buildUnit(ArmyUnitType type, String amount) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text and on values
        // outside the int range.
        int count = Integer.parseInt(amount);
        ArmyUnit unit = new ArmyUnit();
        unit.setType(type);
        switch (type) {
            case SWORDSMAN:
                unit.setPeople(count);
                unit.setHelmets(count);
                unit.setShields(count);
                unit.setSwords(count);
                break;
            case SPEARMAN:
                unit.setPeople(count);
                unit.setHelmets(count);
                unit.setShields(count);
                unit.setSpear(count);
                break;
            case ARCHER:
                unit.setPeople(count);
                unit.setHelmets(count);
                unit.setBow(count);
                break;
            case HORSEMAN:
                unit.setPeople(count);
                unit.setHelmets(count);
                unit.setSpear(count);
                break;
            case WARSHIP:
                // For example, "3" warships give 30 people and 3 ships. count * 10 stays within
                // int for counts up to 214,748,364.
                unit.setPeople(count * 10);
                unit.setShips(count);
                break;
            case SIEGE_WEAPON:
                // Siege weapons set only people here, five per unit; no gear fields are filled.
                unit.setPeople(count * 5);
                break;
        }
        return unit;
    }
}
