/*
 * A single no-argument callback, onTreatyAccepted, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface DiplomacyTreatyDialogOnClickListener {
    void onTreatyAccepted();
}
