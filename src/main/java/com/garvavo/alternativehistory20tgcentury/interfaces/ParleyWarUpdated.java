/*
 * Single-method callback contract; parleyWarUpdated takes no arguments and returns nothing.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ParleyWarUpdated {
    void parleyWarUpdated();
}
