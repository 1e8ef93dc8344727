package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Signals that resources changed, without saying which ones.
 */
public interface ResourcesUpdated {
    void onResourcesUpdated();
}
