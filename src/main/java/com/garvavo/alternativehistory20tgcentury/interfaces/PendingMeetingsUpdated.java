/*
 * One no-argument callback, onPendingMeetingsUpdated, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface PendingMeetingsUpdated {
    void onPendingMeetingsUpdated();
}
