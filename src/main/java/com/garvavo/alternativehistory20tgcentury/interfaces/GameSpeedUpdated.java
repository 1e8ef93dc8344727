/*
 * One no-argument callback, updateGameSpeedSwitch, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface GameSpeedUpdated {
    void updateGameSpeedSwitch();
}
