/*
 * Singleton for on-screen highlights. The only path that does anything is setImageViewListener,
 * which makes a view blink when it is tapped; the pending-highlight and screen-loaded hooks accept
 * their calls and change nothing.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Draws the player's eye to a view by making it blink. Resource icons blink when tapped; screens
 * report their built views, but nothing in the game marks one of their elements for a highlight.
 */
public class HighlightController {
    private static HighlightController ourInstance;

    public static HighlightController getInstance() {
        if (ourInstance == null) {
            ourInstance = new HighlightController();
        }
        return ourInstance;
    }

    /**
     * Drops a pending highlight; none is ever pending.
     */
    public void setHighlightTypeTempNull() {
    }

    /**
     * A screen finished building its views; no element of it is marked for a highlight.
     */
    public void uiLoaded(ViewGroup root) {
    }

    /**
     * A tap on the resource icon makes it blink.
     */
    public void setImageViewListener(View icon) {
        // setOnClickListener replaces any click listener the icon had, so the blink becomes its
        // only tap action.
        icon.setOnClickListener(this::blink);
    }

    private void blink(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        // Fades to 0.2 opacity over 300 ms. REVERSE with 5 repeats gives six passes, about 1.8 s
        // in all, going out and back three times and ending fully visible.
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(5);
        view.startAnimation(animation);
    }
}
