/*
 * One no-argument callback, populationChanged, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface PopulationUpdated {
    void populationChanged();
}
