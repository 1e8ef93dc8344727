/*
 * Keeps an in-memory list of campaigns under way as map movements. Adding or deleting one also
 * posts a call through TimerController to the screen in front, if that screen implements
 * MovementUpdated, so the map draws or removes its flagpole and spear. updateMovement and
 * clearMovements change the list without telling the map.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MovementUpdated;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.FlagpoleOnMap;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The movements shown on the map (campaigns on their way to a country), each with the days left
 * until it arrives.
 */
public class MapController {
    private static MapController ourInstance;

    private final List<MilitaryAction> movements = new ArrayList<>();

    public static MapController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MapController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * Returns the live list itself, so a caller that changes it changes what every other caller
     * sees.
     */
    public List<MilitaryAction> getMovements() {
        return movements;
    }

    /**
     * The map in front, if any, sets a flagpole on the movement's country.
     */
    public void addMovement(MilitaryAction action) {
        movements.add(action);
        notifyMap(map -> map.displayMovement(new FlagpoleOnMap(action), null, null));
    }

    public void updateMovement(int countryId, MilitaryActionType type, int daysLeft) {
        for (MilitaryAction action : movements) {
            // Every entry with this country and type is updated, not just the first.
            if (action.getCountryId() == countryId && action.getType(false) == type) {
                action.setDaysLeft(daysLeft);
            }
        }
    }

    public void deleteMovement(int countryId, MilitaryActionType type) {
        movements.removeIf(action -> action.getCountryId() == countryId && action.getType(false) == type);
        // The map is told to delete even when no entry matched.
        notifyMap(map -> {
            map.deleteFlagpole(null, type, countryId);
            map.deleteSpear(null, countryId);
        });
    }

    /**
     * Calls the screen in front on the main thread when it shows movements (the map).
     */
    private static void notifyMap(Consumer<MovementUpdated> call) {
        TimerController.post(() -> {
            // The screen is checked when the posted task runs, not when the call is made, so a map
            // opened in between still gets the call.
            if (GameEngineController.getContext() instanceof MovementUpdated) {
                call.accept((MovementUpdated) GameEngineController.getContext());
            }
        });
    }

    public void clearMovements() {
        movements.clear();
    }
}
