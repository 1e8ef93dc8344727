/*
 * Two loading callbacks: onLoadingProgressChanged with an int progress, and the no-argument
 * onMapLoaded.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface MapLoadingListener {
    void onLoadingProgressChanged(int progress);

    void onMapLoaded();
}
