/*
 * One no-argument callback, backPressed, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface BackPressed {
    void backPressed();
}
