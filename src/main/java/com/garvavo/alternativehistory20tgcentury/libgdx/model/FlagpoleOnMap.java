/*
 * Wraps one MilitaryAction fixed at construction, so each flagpole stays tied to the movement it
 * marks and always returns that same action.
 */
package com.garvavo.alternativehistory20tgcentury.libgdx.model;

import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;

/**
 * A flagpole the map sets on a country a movement is heading to.
 */
public class FlagpoleOnMap {
    private final MilitaryAction action;

    public FlagpoleOnMap(MilitaryAction action) {
        this.action = action;
    }

    public MilitaryAction getAction() {
        return action;
    }
}
