/*
 * Runs day-counted drills per unit type and raises a unit's level when its countdown ends.
 * startDrill sets a type's counter to DRILL_DAYS. dayChangedEvent counts every counter down once
 * for each date that day reports as new. getEndDate turns the days left into a date string through
 * CalendarController.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyUnitLevelUpdated;
import com.garvavo.alternativehistory20tgcentury.models.ArmyUnit;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * Singleton holding the running drills: days left until a unit type reaches its next level.
 */
public class DrillLevelController implements GameControllerObserver {

    /** Days a drill takes until the unit type reaches its next level. */
    public static final int DRILL_DAYS = 30;

    private static DrillLevelController ourInstance = null;

    /**
     * Only types with a running drill have an entry, and its value is the days left, from
     * DRILL_DAYS down to 1.
     */
    private final Map<ArmyUnitType, Integer> daysLeft = new EnumMap<>(ArmyUnitType.class);
    private final OncePerDay day = new OncePerDay();

    public static DrillLevelController getInstance() {
        if (ourInstance == null) {
            ourInstance = new DrillLevelController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * "" when no drill of this type is running, else the date it ends.
     */
    public String getEndDate(ArmyUnitType type) {
        Integer days = daysLeft.get(type);
        return days == null ? "" : CalendarController.getInstance().getFormatTime(days);
    }

    /**
     * Starts the drill of a unit type towards its next level.
     */
    public void startDrill(ArmyUnitType type) {
        // Overwrites a running drill of the same type, so starting again restarts the count at
        // DRILL_DAYS.
        daysLeft.put(type, DRILL_DAYS);
        UpdatesListener.update(ArmyUnitLevelUpdated.class);
    }

    /**
     * Counts every running drill down once per game day; a finished drill raises the unit's level.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        // Loops over the enum values rather than the map, so removing a finished drill inside the
        // loop cannot disturb the iteration.
        for (ArmyUnitType type : ArmyUnitType.values()) {
            Integer days = daysLeft.get(type);
            if (days == null) {
                continue;
            }
            // With DRILL_DAYS at 30, the counter reads 1 after 29 counted days; the 30th ends the
            // drill and adds one level.
            if (days > 1) {
                daysLeft.put(type, days - 1);
            } else {
                daysLeft.remove(type);
                ArmyUnit unit = PlayerCountry.getInstance().getArmyUnitByType(type);
                unit.setLevel(unit.getLevel() + 1);
                KievanLog.main("DrillLevelController -> level up " + type);
                UpdatesListener.update(ArmyUnitLevelUpdated.class);
            }
        }
    }
}
