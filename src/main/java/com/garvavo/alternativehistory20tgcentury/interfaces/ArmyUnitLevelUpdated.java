package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This carries no data, so listeners must read the current unit levels themselves.
 */
public interface ArmyUnitLevelUpdated {
    // Notify Fragments than an army unit level is bought
	void armyUnitLevelUpdated();
}
