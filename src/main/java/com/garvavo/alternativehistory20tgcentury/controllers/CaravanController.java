package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;

import java.util.Date;
import java.util.List;

/**
 * Singleton holding the player's trade caravans on the way.
 */
public class CaravanController implements GameControllerObserver {

    private static CaravanController ourInstance = null;

    private final MilitaryActionList actions = new MilitaryActionList();

    public static CaravanController getInstance() {
        if (ourInstance == null) {
            ourInstance = new CaravanController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Date on which a caravan sent today arrives after the given days of travel.
     */
    public String getArrivalDate(int days) {
        return CalendarController.getInstance().getFormatTime(days);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    @Override
    public synchronized void dayChangedEvent(Date date) {
        actions.dayChanged(date);
    }
}
