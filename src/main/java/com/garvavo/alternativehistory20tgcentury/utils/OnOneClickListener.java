/*
 * Subclasses implement onOneClick; onClick guards it with a per-instance flag that a posted task
 * clears later.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Click listener that takes one click and ignores the next ones for a second, so a double tap
 * does not open a screen or buy something twice. reset() accepts clicks again at once,
 * delayedReset() after a short pause.
 */
public abstract class OnOneClickListener implements View.OnClickListener {

    private static final long LOCK_TIME = 1000L;
    private static final long RESET_DELAY = 300L;

    /**
     * The Handler is shared by all instances, but each has its own unlock Runnable, so
     * removeCallbacks clears only that listener's timer.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable unlock = () -> clicked = false;
    private boolean clicked;

    public abstract void onOneClick(View v);

    @Override
    public void onClick(View v) {
        if (clicked) return;
        // The flag is set before onOneClick runs, so a click that arrives while it runs is already
        // ignored.
        clicked = true;
        handler.postDelayed(unlock, LOCK_TIME);
        onOneClick(v);
    }

    public void reset() {
        handler.removeCallbacks(unlock);
        clicked = false;
    }

    public void delayedReset() {
        handler.removeCallbacks(unlock);
        // Replaces the pending one-second unlock, so clicks are accepted again 300 ms from now.
        handler.postDelayed(unlock, RESET_DELAY);
    }
}
