/*
 * Its one method takes one argument, so UpdatesListener.update(BuildClicked.class, position)
 * reaches it.
 */
package com.garvavo.alternativehistory20tgcentury.updated;

/**
 * Build button of a build popup was clicked for the item at this position.
 */
public interface BuildClicked {
    void onBuildClicked(int position);
}
