package com.garvavo.alternativehistory20tgcentury.controllers;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton holding the decisions of the international meetings in force, such as the productions
 * a PRODUCTION_RESTRICTED meeting has banned.
 */
public class MeetingsController {

    private static MeetingsController ourInstance = null;

    private final Set<String> restrictedProductions = new HashSet<>();

    public static MeetingsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MeetingsController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * True when a meeting in force bans this production (a building type name).
     */
    public boolean getProductionRestricted(String production) {
        return restrictedProductions.contains(production);
    }
}
