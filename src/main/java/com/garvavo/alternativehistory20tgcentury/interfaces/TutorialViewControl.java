/*
 * Three no-argument controls: restart, disableBackButton and enableBackButton.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface TutorialViewControl {
    void restart();
    void disableBackButton();
    void enableBackButton();
}
