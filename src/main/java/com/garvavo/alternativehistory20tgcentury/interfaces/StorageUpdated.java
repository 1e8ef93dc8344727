package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This is a signal only; the changed storage amounts are not passed.
 */
public interface StorageUpdated {
    // Notify Fragments than I have pool of resources changes
	void storageUpdated();
}
