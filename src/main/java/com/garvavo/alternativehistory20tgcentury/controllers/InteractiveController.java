/*
 * Singleton that tracks a tutorial by a step counter, which approveAction moves forward. The
 * uiLoaded hook accepts a root view and does nothing with it.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.view.ViewGroup;

/**
 * The interactive tutorial: its current step (0 = no tutorial running). A step ends when the
 * player does the action it asks for.
 */
public class InteractiveController {
    private static InteractiveController ourInstance;

    private int step;
    private boolean additionalTutorialStarted;

    public static InteractiveController getInstance() {
        if (ourInstance == null) {
            ourInstance = new InteractiveController();
        }
        return ourInstance;
    }

    public int getStep() {
        return step;
    }

    public boolean isAdditionalTutorialStarted() {
        return additionalTutorialStarted;
    }

    /**
     * A screen or dialog finished building its views. The game has no tutorial script that
     * marks views, so there is nothing to point at.
     */
    public void uiLoaded(ViewGroup view) {
    }

    /**
     * The player did the action of the current step, so the tutorial moves to the next step.
     */
    public void approveAction() {
        // At step 0 the counter is left alone, so actions taken outside a tutorial never start
        // one. Any other step goes up by one, with no upper limit here.
        if (step != 0) {
            step++;
        }
    }
}
