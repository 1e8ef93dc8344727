package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This carries no data; the unit type whose count changed is not passed.
 */
public interface MilitaryResourcesUpdated {
    // Notify Fragments than I have number of units of one type changes
	void militaryResourcesUpdated();
}
