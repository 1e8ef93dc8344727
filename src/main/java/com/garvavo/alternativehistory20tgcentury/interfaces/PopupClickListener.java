package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * All four popup actions pass the same int id of the item being built.
 */
public interface PopupClickListener {
    void onBuildClicked(int id);

    void onBuildInstantClicked(int id);

    void onBuildCancelClicked(int id);

    void onBuildDismissClicked(int id);
}
