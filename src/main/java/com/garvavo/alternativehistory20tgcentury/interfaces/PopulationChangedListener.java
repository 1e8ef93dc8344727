/*
 * Listener with one no-argument callback for population changes.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface PopulationChangedListener {
    void populationChanged();
}
