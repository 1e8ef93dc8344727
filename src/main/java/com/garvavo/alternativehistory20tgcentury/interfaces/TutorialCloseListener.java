/*
 * One no-argument callback, tutorialClosed, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface TutorialCloseListener {
    void tutorialClosed();
}
