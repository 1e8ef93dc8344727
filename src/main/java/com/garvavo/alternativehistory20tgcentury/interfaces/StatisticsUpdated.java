package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Notify Fragments of a change on Statistics
 */
public interface StatisticsUpdated {
    // Notify Fragments of a change on Statistics
	void statisticsUpdated();
}
