/*
 * Has one abstract method with no parameters, so
 * UpdatesListener.update(AnnexedCountryUpdated.class) can invoke it.
 */
package com.garvavo.alternativehistory20tgcentury.updated;

/**
 * Listener for changes in the annexed countries (ideology campaigns, freed countries).
 */
public interface AnnexedCountryUpdated {
    void annexedCountryUpdated();
}
