/*
 * One no-argument callback, onNewsUpdated, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface NewsUpdated {
    void onNewsUpdated();
}
