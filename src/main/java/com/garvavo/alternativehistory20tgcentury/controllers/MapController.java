package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;

import java.util.ArrayList;
import java.util.List;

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

    public void addMovement(MilitaryAction action) {
        movements.add(action);
    }

    public void updateMovement(int countryId, MilitaryActionType type, int daysLeft) {
        for (MilitaryAction action : movements) {
            if (action.getCountryId() == countryId && action.getType(false) == type) {
                action.setDaysLeft(daysLeft);
            }
        }
    }

    public void deleteMovement(int countryId, MilitaryActionType type) {
        movements.removeIf(action -> action.getCountryId() == countryId && action.getType(false) == type);
    }

    public void clearMovements() {
        movements.clear();
    }
}
