package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * The parties the player holds: the days each running party still lasts (0 = not running).
 */
public class PartyController implements GameControllerObserver {
    private static PartyController ourInstance;

    private final EnumMap<PartyType, Integer> daysLeft = new EnumMap<>(PartyType.class);
    private Date lastDay;

    public static PartyController getInstance() {
        if (ourInstance == null) {
            ourInstance = new PartyController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Each running party loses a day; the screen calls it too, so a date is counted once.
     */
    @Override
    public void dayChangedEvent(Date currentDate) {
        if (currentDate.equals(lastDay)) {
            return;
        }
        lastDay = currentDate;
        for (Map.Entry<PartyType, Integer> party : daysLeft.entrySet()) {
            party.setValue(Math.max(0, party.getValue() - 1));
        }
    }

    public int getDaysLeft(PartyType type) {
        return daysLeft.getOrDefault(type, 0);
    }
}
