package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; PendingMeetingsUpdated has its own separate callback.
 */
public interface MeetingsUpdated {
    // Notify Fragments than meetings have changed
	void onMeetingsUpdated();
}
