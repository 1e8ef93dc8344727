/*
 * Wraps android.util.Log with a fixed KievanLog prefix and a suffix per kind, each at its own
 * level (debug, info, verbose, error), so logcat can filter one kind by tag; toast also shows the
 * text on screen.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

/**
 * Game log: one tag per kind of message (engine flow, user actions, data, errors).
 */
public class KievanLog {

    private static final String TAG = "KievanLog";

    /** Engine and screen flow. */
    public static void main(String message) {
        Log.d(TAG + "-main", message);
    }

    /** What the user did. */
    public static void user(String message) {
        Log.i(TAG + "-user", message);
    }

    /** Data and calculation details. */
    public static void log(String message) {
        Log.v(TAG + "-log", message);
    }

    public static void error(String message) {
        // String.valueOf turns a null message into "null", so error still logs when an exception
        // has no message.
        Log.e(TAG + "-error", String.valueOf(message));
    }

    /** Logs the message and shows it as a short toast on the main thread. */
    public static void toast(String message) {
        Log.d(TAG + "-toast", message);
        // The Handler on the main Looper lets toast be called from any thread; the Toast itself is
        // shown on the main thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(GameEngineController.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
