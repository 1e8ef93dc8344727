/*
 * Static in-memory registry of Runnables keyed by increasing int ids, shared by the whole process.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.util.SparseArray;

/**
 * Keeps callbacks that cannot travel in a Bundle: put() stores one and gives an id that does,
 * take() hands it back once to the dialog that answers.
 */
public class StorageListener {

    private static final SparseArray<Runnable> listeners = new SparseArray<>();
    private static int lastId;

    public static synchronized int put(Runnable listener) {
        // Pre-increment makes the first id 1; synchronized keeps the ids unique across threads.
        listeners.put(++lastId, listener);
        return lastId;
    }

    /**
     * The callback stored under id, removed from the store; null if there is none.
     */
    public static synchronized Runnable take(int id) {
        Runnable listener = listeners.get(id);
        // Removing on read means a second take of the same id returns null.
        listeners.remove(id);
        return listener;
    }
}
