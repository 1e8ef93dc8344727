/*
 * Holds colonization expeditions in a MilitaryActionList and lets the list count them down once
 * per game day. The actions returned as finished are not used any further. reset drops the
 * instance, and nothing here loads or saves expeditions.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;

import java.util.Date;
import java.util.List;

/**
 * Singleton holding the player's colonization expeditions under way.
 */
public class ColoniesController implements GameControllerObserver {

    private static ColoniesController ourInstance = null;

    private final MilitaryActionList actions = new MilitaryActionList();

    public static ColoniesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new ColoniesController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    @Override
    public synchronized void dayChangedEvent(Date date) {
        actions.dayChanged(date);
    }
}
