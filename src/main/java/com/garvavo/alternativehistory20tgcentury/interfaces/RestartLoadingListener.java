/*
 * Three loading callbacks: set progress, add an int amount of progress, and gameLoaded.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface RestartLoadingListener {
    void onLoadingProgressChanged(int progress);

    void addProgress(int progress);

    void gameLoaded();
}
