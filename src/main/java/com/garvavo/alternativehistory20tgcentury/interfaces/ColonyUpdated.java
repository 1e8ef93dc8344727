/*
 * Single-method callback contract; playerColonyUpdate takes no arguments and returns nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ColonyUpdated {
    void playerColonyUpdate();
}
