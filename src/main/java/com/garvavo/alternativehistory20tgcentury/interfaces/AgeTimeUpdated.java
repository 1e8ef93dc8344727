/*
 * Single-method callback contract; ageTimeUpdated takes no arguments and returns nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface AgeTimeUpdated {
    void ageTimeUpdated();
}
