package com.garvavo.alternativehistory20tgcentury.observer;

import java.util.Date;

/**
 * Contract for registering and removing GameControllerObserver instances and for pushing game data
 * for a given period.
 */
public interface GameControllerObservable {
    void addObserver(GameControllerObserver observer);
    void removeObserver(GameControllerObserver observer);
    void updateGameData(Date period);
}
