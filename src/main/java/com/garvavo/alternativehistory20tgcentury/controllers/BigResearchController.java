/*
 * Keeps the finished big researches in an EnumSet that starts empty with each new instance, and
 * isFinish is a simple membership test. reset drops the instance, so after it every research reads
 * as unfinished.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.BigResearchType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Singleton holding which big (economy tree) researches the player has finished.
 */
public class BigResearchController {

    private static BigResearchController ourInstance = null;

    private final Set<BigResearchType> finished = EnumSet.noneOf(BigResearchType.class);

    public static BigResearchController getInstance() {
        if (ourInstance == null) {
            ourInstance = new BigResearchController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public boolean isFinish(BigResearchType type) {
        return finished.contains(type);
    }
}
