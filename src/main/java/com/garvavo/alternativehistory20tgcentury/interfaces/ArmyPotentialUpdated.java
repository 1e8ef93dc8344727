/*
 * Listener interface with one no-argument callback for army potential updates.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ArmyPotentialUpdated {
    void potentialUpdated();
}
