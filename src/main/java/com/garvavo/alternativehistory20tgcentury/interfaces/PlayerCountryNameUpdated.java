package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Notify Fragments of a change of the player country name
 */
public interface PlayerCountryNameUpdated {
    /**
     * This carries no data, so listeners must fetch the new name themselves.
     */
    void playerCountryNameUpdated();
}
