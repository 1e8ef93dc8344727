/*
 * Holds the military actions of one owning controller and counts them down once per game date. It
 * hands back the actions that ran out so the owner can resolve them. Removing an action, by hand
 * or because it ran out, tells MilitaryActionsUpdated listeners.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The military actions (missions on the way) of one controller, counted down once per game day.
 * Shared by the invasion, caravan, colonies and diplomacy controllers.
 */
class MilitaryActionList {

    /**
     * A copy-on-write list lets dayChanged remove actions inside its own for-each loop, which
     * walks a snapshot.
     */
    private final List<MilitaryAction> actions = new CopyOnWriteArrayList<>();
    private final OncePerDay day = new OncePerDay();

    List<MilitaryAction> getActions() {
        return actions;
    }

    void remove(MilitaryAction action) {
        actions.remove(action);
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }

    /**
     * Counts every action down one day, once per game date; actions at zero leave the list and
     * are returned.
     */
    List<MilitaryAction> dayChanged(Date date) {
        List<MilitaryAction> finished = new ArrayList<>();
        // A repeated date returns an empty list, so each action is returned as finished only once.
        if (!day.isNew(date)) {
            return finished;
        }
        for (MilitaryAction action : actions) {
            // An action with 1 day left reaches 0 here and finishes on this date.
            action.setDaysLeft(action.getDaysLeft() - 1);
            if (action.getDaysLeft() <= 0) {
                actions.remove(action);
                finished.add(action);
            }
        }
        if (!finished.isEmpty()) {
            UpdatesListener.update(MilitaryActionsUpdated.class);
        }
        return finished;
    }
}
