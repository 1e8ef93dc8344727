package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; which unit was bought is not passed along.
 */
public interface ArmyUnitUpdated {
    // Notify Fragments than an army unit is bought
	void armyUnitUpdated();
}
