/*
 * One no-argument callback, lawsUpdated, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface LawsUpdated {
    void lawsUpdated();
}
