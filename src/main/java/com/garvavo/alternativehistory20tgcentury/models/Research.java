/*
 * Keeps the research level reached in each of three industries, lets callers read a level by
 * industry type, and builds an SQL UPDATE that writes all three levels to the RESEARCH table.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

public class Research implements Savable {
    private int foodLevel;
    private int fossilLevel;
    private int militaryLevel;

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getFossilLevel() {
        return fossilLevel;
    }

    public void setFossilLevel(int fossilLevel) {
        this.fossilLevel = fossilLevel;
    }

    public int getMilitaryLevel() {
        return militaryLevel;
    }

    public void setMilitaryLevel(int militaryLevel) {
        this.militaryLevel = militaryLevel;
    }

    /**
     * Maps the industry type onto its stored level, so getLevelForType(FOSSIL) returns
     * fossilLevel. A null type throws NullPointerException at the switch.
     */
    public int getLevelForType(IndustryType type) {
        switch (type) {
            case FOOD:
                return foodLevel;
            case FOSSIL:
                return fossilLevel;
            case MILITARY:
                return militaryLevel;
        }
        // Reached only for an enum constant other than FOOD, FOSSIL or MILITARY, and such a type
        // reads as level 0.
        return 0;
    }

    @Override
    public String getUpdateString() {
        // The statement has no WHERE clause, so it writes the three levels to every row of
        // RESEARCH.
        return String.format(Locale.US,
                "UPDATE RESEARCH SET  " +
                        "FOOD = %d, " +
                        "FOSSIL = %d, " +
                        "MILITARY = %d",
                getFoodLevel(), getFossilLevel(), getMilitaryLevel());
    }
}
