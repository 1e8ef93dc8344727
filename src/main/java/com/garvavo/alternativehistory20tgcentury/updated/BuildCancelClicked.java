/*
 * Its one method takes one argument, so UpdatesListener.update(BuildCancelClicked.class, position)
 * reaches it.
 */
package com.garvavo.alternativehistory20tgcentury.updated;

/**
 * Cancel button of a build popup was clicked for the item at this position.
 */
public interface BuildCancelClicked {
    void onBuildCancelClicked(int position);
}
