/*
 * Singleton flag that records whether starting a new game broke off.
 * checkIfRestartLoadingInterrupted sets it from GameEngineController.isGameLoaded, callers read it
 * through isNewGameStartError, and clearNewGameStartError resets it once the restart has run.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

/**
 * Tells whether starting a new game failed, so that the main menu restarts the game instead of
 * showing broken data.
 */
public class GameNewStartErrorController {
    private static GameNewStartErrorController ourInstance;

    private boolean newGameStartError;

    public static GameNewStartErrorController getInstance() {
        if (ourInstance == null) {
            ourInstance = new GameNewStartErrorController();
        }
        return ourInstance;
    }

    public boolean isNewGameStartError() {
        return newGameStartError;
    }

    /**
     * A new game was being loaded when the app last stopped: the start failed if the game did not
     * finish loading.
     */
    public void checkIfRestartLoadingInterrupted() {
        // The flag holds the load state only as it was at this call; it keeps that value until
        // clearNewGameStartError or the next check.
        newGameStartError = !GameEngineController.isGameLoaded();
    }

    /**
     * The restart that the error caused has run.
     */
    public void clearNewGameStartError() {
        newGameStartError = false;
    }
}
