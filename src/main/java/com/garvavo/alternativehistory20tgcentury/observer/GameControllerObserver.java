/*
 * Implementers receive the new current game date on each day change.
 */
package com.garvavo.alternativehistory20tgcentury.observer;

import java.util.Date;

/**
 * Controllers that update their state once per game day.
 */
public interface GameControllerObserver {
    void dayChangedEvent(Date currentDate);
}
