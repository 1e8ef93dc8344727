package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Implementers must handle both the experience callback and the mission callback.
 */
public interface MissionsUpdated {
    // Notify Fragments than experience has changed
	void updateExperience();

    // Notify Fragments than new mission is coming
	void updateInterface(boolean postponed);
}
