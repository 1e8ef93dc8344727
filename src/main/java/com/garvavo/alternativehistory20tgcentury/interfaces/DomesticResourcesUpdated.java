package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * This carries no data, so listeners must read the domestic resource pool themselves.
 */
public interface DomesticResourcesUpdated {
    // Notify Fragments than I have pool of resources changes
	void domesticResourcesUpdated();
}
