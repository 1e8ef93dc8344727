package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; which fossil resource changed is not passed.
 */
public interface FossilResourcesUpdated {
    // Notify Fragments than I have pool of Fossil resources changes
	void fossilResourcesUpdated();
}
