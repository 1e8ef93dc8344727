/*
 * Holds a count of active pirates in a lazily created singleton, and the map only asks whether the
 * count is non-zero. reset drops the instance, so the next getInstance starts over with a count of
 * zero.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

/**
 * Singleton holding the bandits active on the map (pirates near the player's coasts).
 */
public class BanditsController {

    private static BanditsController ourInstance = null;

    private int activePiratesAmount;

    public static BanditsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new BanditsController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * True while pirates are active, so the map shows the pirate button.
     */
    public boolean isActivePiratesAmountNotNull() {
        return activePiratesAmount != 0;
    }
}
