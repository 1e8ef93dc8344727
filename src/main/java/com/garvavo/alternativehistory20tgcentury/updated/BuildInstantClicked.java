/*
 * Its one method takes one argument, so UpdatesListener.update(BuildInstantClicked.class,
 * position) reaches it.
 */
package com.garvavo.alternativehistory20tgcentury.updated;

/**
 * Instant-build button of a build popup was clicked for the item at this position.
 */
public interface BuildInstantClicked {
    void onBuildInstantClicked(int position);
}
