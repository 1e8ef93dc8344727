/*
 * Its one method takes one argument, so UpdatesListener.update(BuildDismissClicked.class,
 * position) reaches it.
 */
package com.garvavo.alternativehistory20tgcentury.updated;

/**
 * Build popup was dismissed for the item at this position.
 */
public interface BuildDismissClicked {
    void onBuildDismissClicked(int position);
}
