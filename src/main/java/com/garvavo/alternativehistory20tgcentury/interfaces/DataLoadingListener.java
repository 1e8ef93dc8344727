/*
 * Listener with a completion callback and an integer progress callback for data loading.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface DataLoadingListener {
    void dataLoaded();
    void onProgressChanged(int currentProgress);
}
