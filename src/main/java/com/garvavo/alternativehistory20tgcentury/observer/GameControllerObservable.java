package com.garvavo.alternativehistory20tgcentury.observer;

import java.util.Date;

/**
 * Contract for registering and removing GameControllerObserver instances and for pushing game data
 * for a given date.
 */
public interface GameControllerObservable {
    void addObserver(GameControllerObserver observer);
    void removeObserver(GameControllerObserver observer);
    void updateGameData(Date date);
}
