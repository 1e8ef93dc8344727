package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * All three popup actions pass the same int id of the item being built.
 */
public interface PopupClickListener {
    void onBuildClicked(int id);

    void onBuildInstantClicked(int id);

    void onBuildCancelClicked(int id);
}
