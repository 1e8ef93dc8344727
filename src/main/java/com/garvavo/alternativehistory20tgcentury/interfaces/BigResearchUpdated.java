package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * It fires for both purchase and cancel, and listeners cannot tell which.
 */
public interface BigResearchUpdated {
    // Notify Fragments than an Research level is bought/cancel
	void bigResearchUpdated();
}
