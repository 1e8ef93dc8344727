/*
 * Wraps one static Handler bound to the main looper, so tasks posted from any thread run on the UI
 * thread. To cancel a task, removeCallbacks needs the same Runnable instance that was posted.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs game tasks on the main thread, now or after a delay, through one main-looper Handler.
 */
public class TimerController {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
