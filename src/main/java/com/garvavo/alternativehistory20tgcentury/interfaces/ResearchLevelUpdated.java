package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * It fires for both purchase and cancel, and the level is not passed.
 */
public interface ResearchLevelUpdated {
    // Notify Fragments than an Research level is bought/cancel
	void researchLevelUpdated();
}
