package com.garvavo.alternativehistory20tgcentury;

/**
 * Values shared by the whole game.
 */
public class Constants {
    /**
     * System time in ms when the game started loading (set by the game start); MainActivity logs
     * the loading time from it.
     */
    public static long firstStartGame;
}
