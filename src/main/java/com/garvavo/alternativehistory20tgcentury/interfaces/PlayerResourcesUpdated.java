/*
 * Listener with two callbacks, one carrying a budget value as a double and one without arguments.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface PlayerResourcesUpdated {
    void playerBudgetUpdated(double resources);
    void playerResourcesUpdated();
}
