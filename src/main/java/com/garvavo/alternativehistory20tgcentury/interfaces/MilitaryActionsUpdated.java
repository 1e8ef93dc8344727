package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; the changed journey itself is not passed.
 */
public interface MilitaryActionsUpdated {
    // Notify Fragments about changes in journey
	void militaryActionsUpdated();
}
