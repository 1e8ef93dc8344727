package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.models.Invasion;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton holding the wars of the player: the countries at war with it, the enemy invasions
 * waiting for the player's answer and the player's armies on the way.
 */
public class InvasionController implements GameControllerObserver {

    private static InvasionController ourInstance = null;

    private final Set<Integer> countriesAtWar = new HashSet<>();
    private final List<Invasion> invasions = new ArrayList<>();
    private final MilitaryActionList actions = new MilitaryActionList();

    public static InvasionController getInstance() {
        if (ourInstance == null) {
            ourInstance = new InvasionController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Enemy invasions on the player not answered yet.
     */
    public List<Invasion> getInvasionCount() {
        return invasions;
    }

    public boolean isPlayerInWarWithCountry(int countryId) {
        return countriesAtWar.contains(countryId);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /**
     * Calls the army of this action back home.
     */
    public void cancelMilitaryAction(MilitaryAction action) {
        actions.remove(action);
    }

    @Override
    public synchronized void dayChangedEvent(Date date) {
        actions.dayChanged(date);
    }
}
