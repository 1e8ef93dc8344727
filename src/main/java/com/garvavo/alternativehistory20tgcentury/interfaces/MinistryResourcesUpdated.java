package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; the sold resource and its amount are not passed.
 */
public interface MinistryResourcesUpdated {
    // Notify Fragments than user sell a resource using ministry Pager pan
	void ministryResourcesUpdated();
}
